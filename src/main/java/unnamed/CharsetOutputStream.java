/*
 * Byte buffer for one line whose toString turns the collected bytes into text; expectedLength only
 * sets the initial buffer size.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Decodes the buffered bytes with the reader's charset, dropping a trailing carriage return.
 */
class CharsetOutputStream extends ByteArrayOutputStream {
    private final LineReader reader;

    CharsetOutputStream(LineReader reader, int expectedLength) {
        super(expectedLength);
        this.reader = reader;
    }

    @Override
    public String toString() {
        // Only one trailing '\r' is dropped: the bytes a, b, \r, \r give a count of 4 and decode
        // the first 3.
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
        try {
            return new String(buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
