// Stand-in for the host program's type.
package org.jkiss.dbeaver.utils;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public class RuntimeUtils {

    public static <T> void executeJobsForEach(Collection<T> objects, BiConsumer<DBRProgressMonitor, T> job) {
        CompletableFuture.allOf(objects.stream()
            .map(object -> CompletableFuture.runAsync(() -> job.accept(new DBRProgressMonitor() {}, object)))
            .toArray(CompletableFuture[]::new)).join();
    }
}
