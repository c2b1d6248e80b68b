/*
 * Files live under cacheDir/adt-resources. getCacheFile maps a URL and suffix to a path,
 * writeContent streams a response body into it and then calls updateHeader, and readHeader reads
 * back one stored header. A content file and its header file share the same hash name, so both can
 * be found from the URL alone.
 */
package com.mibera.sdk.bidding;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloaded resources in the app's cache folder, named by the MD5 of their URL; the "-header"
 * file keeps the response's validators (ETag, Last-Modified) as JSON.
 */
public final class ResourceCache {

    /**
     * Only these response headers are written to the header file; any other header is not stored.
     */
    public static final String[] KEPT_HEADERS = {"ETag", "Last-Modified", "Content-Type", "Location"};

    public static File getCacheFile(Context context, String url, String suffix) {
        if (context == null || url == null) {
            return null;
        }
        // mkdirs is tried only when the folder is missing; if it fails the result is null, which
        // both callers here treat as no cache.
        File dir = new File(context.getCacheDir(), "adt-resources");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // A null suffix gives the bare hash name, and "-header" gives the hash followed by
        // "-header".
        return new File(dir, md5(url) + (suffix != null ? suffix : ""));
    }

    public static String readHeader(File headerFile, String name) throws IOException, JSONException {
        if (headerFile == null || !headerFile.exists()) {
            return null;
        }
        // The whole file is parsed as one JSON object; optString with a null fallback returns null
        // for a missing name.
        JSONObject json = new JSONObject(AdUtils.readString(new FileInputStream(headerFile), "UTF-8"));
        return json.optString(name, null);
    }

    public static boolean writeContent(Context context, String url, HttpResponse response) {
        File file = getCacheFile(context, url, null);
        // Without a body stream nothing is written and the method returns false.
        if (file == null || response.body.stream == null) {
            return false;
        }
        try {
            InputStream in = response.body.stream;
            // FileOutputStream truncates an existing file, so a new download replaces the old
            // content.
            OutputStream out = new FileOutputStream(file);
            try {
                // Each read of n bytes writes exactly n bytes, until read returns -1.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // out is closed even when reading or writing throws.
                out.close();
            }
            // The header is updated only after a complete copy; any exception skips it and returns
            // false.
            updateHeader(context, url, response);
            return true;
        } catch (Exception e) {
            SdkLogger.debug("ResourceCache", e);
            return false;
        }
    }

    /** Merges the response's validators into the header file. */
    public static void updateHeader(Context context, String url, HttpResponse response) {
        File headerFile = getCacheFile(context, url, "-header");
        if (headerFile == null) {
            return;
        }
        try {
            // The existing header JSON is loaded first so that values absent from this response
            // are kept. For example, a stored ETag "a" plus a response carrying only Last-Modified
            // keeps ETag "a" and adds Last-Modified.
            JSONObject json = headerFile.exists()
                    ? new JSONObject(AdUtils.readString(new FileInputStream(headerFile), "UTF-8"))
                    : new JSONObject();
            for (String name : KEPT_HEADERS) {
                // A header absent from the response leaves its stored value untouched.
                String value = response.headers.get(name);
                if (value != null) {
                    json.put(name, value);
                }
            }
            // The merged JSON is written over the old file in full.
            OutputStream out = new FileOutputStream(headerFile);
            try {
                out.write(json.toString().getBytes(Charset.forName("UTF-8")));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            SdkLogger.debug("ResourceCache", e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // %032x pads with leading zeros so the name has 32 hex digits, and BigInteger(1, ...)
            // reads the digest as positive.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If MD5 is unavailable, String.hashCode is used instead; it can be negative and can
            // collide.
            return String.valueOf(text.hashCode());
        }
    }
}
