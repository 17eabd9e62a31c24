/*
 * Integration test that starts an in-memory S3 server, writes a clouds JSON file describing three
 * clouds, and checks the S3 file system provider against it. Setup runs once before all tests and
 * sets the aws.clouds.file property that AWSCloudUtils reads, so each fileSystems() call reloads
 * the same three clouds. Each helper call also builds its own fresh session context.
 */
package com.renritor.cloud.aws.s3;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.auth.SMSessionContext;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class AWSFileSystemProviderS3Test {

    static final DBRProgressMonitor monitor = new DBRProgressMonitor() {};
    static final AWSFileSystemProviderS3 provider = new AWSFileSystemProviderS3();

    @BeforeAll
    static void startS3(@TempDir Path dir) throws Exception {
        // The jclouds transient provider keeps blobs in memory; bucket demo with hello.txt is what
        // later tests list and read.
        BlobStore blobStore = ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore();
        blobStore.createContainerInLocation(null, "demo");
        blobStore.putBlob("demo", blobStore.blobBuilder("hello.txt").payload("hello").build());
        // Port 0 lets the OS choose a free port, read back through getPort for the endpoint.
        // Clients must sign requests with key id and secret.
        S3Proxy s3Proxy = S3Proxy.builder().blobStore(blobStore).endpoint(URI.create("http://127.0.0.1:0"))
            .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "id", "secret").build();
        s3Proxy.start();
        // Polls until the proxy reports STARTED before its port is used in the settings.
        while (!s3Proxy.getState().equals("STARTED")) {
            Thread.sleep(10);
        }
        // Gson's lenient parsing accepts the unquoted keys and values. The slots are the cloud id,
        // the s3Disabled flag and the secret key; all three clouds share region us-east-1 and the
        // local path-style endpoint.
        String cloud = "{cloudId: %s, s3Disabled: %s, regions: [us-east-1], credentials: {accessKeyId: id, secretAccessKey: %s},"
            + " s3: {customEndpoint: 'http://127.0.0.1:" + s3Proxy.getPort() + "', forcePathStyle: true}}";
        // Three clouds: local with the right secret, off with S3 disabled, and wrong, whose secret
        // x the proxy rejects.
        Path settings = Files.writeString(dir.resolve("clouds.json"),
            "[" + String.join(",", cloud.formatted("local", false, "secret"), cloud.formatted("off", true, "secret"), cloud.formatted("wrong", false, "x")) + "]");
        System.setProperty("aws.clouds.file", settings.toString());
    }

    static AWSFileSystemS3[] fileSystems() throws DBException {
        SMSessionContext sessionContext = new SMSessionContext();
        // The lambda acts as the file system container and only supplies the session context.
        return provider.getAvailableFileSystems(monitor, () -> sessionContext);
    }

    static Path path(String uri) throws DBException {
        return provider.getPathByURI(monitor, URI.create(uri), fileSystems());
    }

    @Test
    void listsFileSystemsOfCloudsWithS3() throws Exception {
        // The cloud with s3Disabled true yields no file system, and the expected order matches the
        // order in the file.
        assertEquals(List.of("local", "wrong"), Arrays.stream(fileSystems()).map(AWSFileSystemS3::getId).toList());
    }

    @Test
    void listsBucketsWithRegion() throws Exception {
        AWSFileSystemS3Bucket bucket = fileSystems()[0].getRootFolders(monitor).get(0);
        // The expected region is the cloud's only configured region, us-east-1.
        assertEquals("demo us-east-1", bucket.getName() + " " + bucket.getCloudRegion(monitor));
    }

    @Test
    void bucketRootPathListsReadsAndWrites() throws Exception {
        Path root = fileSystems()[0].getRootFolders(monitor).get(0).getRootPath(monitor);
        Files.writeString(root.resolve("new.txt"), "text");
        assertEquals("text", Files.readString(root.resolve("new.txt")));
        try (Stream<Path> entries = Files.list(root)) {
            // Sorting makes the check independent of the order in which the store lists keys.
            assertEquals(List.of("hello.txt", "new.txt"), entries.map(entry -> entry.getFileName().toString()).sorted().toList());
        }
    }

    @Test
    void resolvesUriToFile() throws Exception {
        assertEquals("hello", Files.readString(path("s3://local/demo/hello.txt")));
    }

    @Test
    void unknownBucketOrFileSystemFails() {
        // A known file system with a missing bucket gives this exact message; an unknown file
        // system id also fails with DBException.
        assertEquals("Cannot find bucket 'none'", assertThrows(DBException.class, () -> path("s3://local/none/a")).getMessage());
        assertThrows(DBException.class, () -> path("s3://none/demo/hello.txt"));
    }

    @Test
    void wrongSecretFailsRefresh() {
        // Index 1 is wrong because off was filtered out. The bad secret only shows up when buckets
        // are fetched, and it surfaces wrapped in a refresh error.
        DBException e = assertThrows(DBException.class, () -> fileSystems()[1].getRootFolders(monitor));
        assertEquals("Error occurred during refresh S3 File System.", e.getMessage());
    }
}
