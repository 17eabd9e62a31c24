/*
 * Runs an AWS action on behalf of a credentials object. As written, tryExecuteRecover calls the
 * action exactly once and passes its result or DBException straight back.
 */
package com.renritor.net.auth.aws;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public class AWSIAMUtils {

    public interface AWSAction<T> {
        T execute() throws DBException;
    }

    public static <T> T tryExecuteRecover(DBRProgressMonitor monitor, AuthModelAWSCredentials credentials, AWSAction<T> action) throws DBException {
        return action.execute();
    }
}
