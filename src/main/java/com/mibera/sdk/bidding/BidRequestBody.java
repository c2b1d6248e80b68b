/*
 * Holds pre-built bytes that are written unchanged to a request stream; a null body writes
 * nothing, so the request goes out empty.
 */
package com.mibera.sdk.bidding;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body of raw bytes.
 */
public class BidRequestBody {

    public final byte[] content;

    public BidRequestBody(byte[] content) {
        this.content = content;
    }

    public void writeTo(OutputStream out) throws IOException {
        if (content != null) {
            out.write(content);
        }
    }
}
