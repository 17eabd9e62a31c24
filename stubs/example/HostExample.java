// The example that plays the host program.
package example;

import com.renritor.cloud.aws.s3.AWSFileSystemProviderS3;
import com.renritor.cloud.aws.s3.AWSFileSystemS3;
import com.renritor.cloud.aws.s3.AWSFileSystemS3Bucket;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.jkiss.dbeaver.model.auth.SMSessionContext;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public class HostExample {

    public static void main(String[] args) throws Exception {
        DBRProgressMonitor monitor = new DBRProgressMonitor() {};
        SMSessionContext sessionContext = new SMSessionContext();
        AWSFileSystemProviderS3 provider = new AWSFileSystemProviderS3();
        AWSFileSystemS3[] fileSystems = provider.getAvailableFileSystems(monitor, () -> sessionContext);
        for (AWSFileSystemS3 fs : fileSystems) {
            System.out.println(fs.getId() + ": " + fs.getDescription());
            for (AWSFileSystemS3Bucket bucket : fs.getRootFolders(monitor)) {
                System.out.println("  " + bucket.getName() + " (" + bucket.getCloudRegion(monitor) + ")");
                try (Stream<Path> entries = Files.list(bucket.getRootPath(monitor))) {
                    entries.forEach(entry -> System.out.println("    " + entry.getFileName()));
                }
            }
        }
        for (String arg : args) {
            String[] uriAndText = arg.split("=", 2);
            try {
                Path path = provider.getPathByURI(monitor, URI.create(uriAndText[0]), fileSystems);
                if (uriAndText.length == 2) {
                    Files.writeString(path, uriAndText[1]);
                }
                System.out.println(uriAndText[0] + ": " + Files.readString(path));
            } catch (Exception e) {
                System.out.println(uriAndText[0] + ": " + e.getMessage());
            }
        }
    }
}
