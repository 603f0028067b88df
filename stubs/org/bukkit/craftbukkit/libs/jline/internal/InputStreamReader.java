// Stand-in for the server's own copy of this reader (not the real one): the JDK's reader.
package org.bukkit.craftbukkit.libs.jline.internal;

import java.io.InputStream;

/**
 * Reads characters from a stream.
 */
public class InputStreamReader extends java.io.InputStreamReader {

    public InputStreamReader(InputStream in) {
        super(in);
    }
}
