package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads lines ending in LF or CRLF from a stream through a fixed buffer; pos..end holds the bytes
 * not yet returned.
 */
class LineReader implements Closeable {
    private final InputStream inputStream;
    final Charset charset;
    private byte[] buf;
    private int pos;
    private int end;

    /**
     * Constructs a new {@code LineReader} with the default capacity of 8192
     * bytes and the specified charset.
     *
     * @param in      the {@code InputStream} to read data from.
     * @param charset the charset used to decode data. Only
     *                US-ASCII is accepted.
     * @throws NullPointerException     if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if the specified charset is not supported.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified buffer size and
     * charset.
     *
     * @param in       the {@code InputStream} to read data from.
     * @param capacity the capacity of the buffer.
     * @param charset  the charset used to decode data. Only
     *                 US-ASCII is accepted.
     * @throws NullPointerException     if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if {@code capacity} is negative
     *                                  or the specified charset is not supported.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        // All checks run before any field is set, so a failed check allocates no buffer.
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        if (!(charset.equals(Charset.forName("US-ASCII")))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.inputStream = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Closes this reader. This implementation closes the buffered source stream
     * and releases the buffer. Nothing happens if this reader has already been
     * closed.
     *
     * @throws IOException if an error occurs while closing this reader.
     */
    @Override
    public void close() throws IOException {
        // Locking on the stream keeps close and readLine from running at once; a null buf marks
        // the reader closed, so a second close does nothing.
        synchronized (inputStream) {
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }

    /**
     * Reads the next line of text data from the underlying stream. A line is
     * represented by zero or more characters followed by {@code "\n"} or
     * {@code "\r\n"}. The string does not include the newline sequence.
     *
     * @return the contents of the line.
     * @throws EOFException if the end of the stream has been reached.
     * @throws IOException  if this reader is closed or some other I/O error
     *                      occurs.
     */
    public String readLine() throws IOException {
        synchronized (inputStream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let
            // {@code fillBuffer()}
            // throw again if that happens; thus we need to handle end == -1 as
            // well as end == pos.
            if (pos >= end) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if
            // successful.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // With "ab\r\n" the CR is dropped and "ab" is returned. When i equals pos the
                    // line is empty, so buf[i - 1] is not read and index -1 is never touched.
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos,
                            charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new CharsetOutputStream(this, end - pos + 80);

            while (true) {
                // Copies everything still buffered, because no LF was found in it.
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or
                // IOException.
                end = -1;
                // If this throws, the partial line in out is dropped, and end stays at -1 so
                // isEndOfStream reports true.
                fillBuffer();
                // Try to find LF in the buffered data and return the line if
                // successful.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // After a refill pos is 0, so a LF at index 0 adds nothing more.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * True only after a read ran out of data partway through a line.
     */
    public boolean isEndOfStream() {
        return end == -1;
    }

    private void fillBuffer() throws IOException {
        // Only -1 counts as end of stream, and a successful read always resets pos to 0.
        int result = inputStream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
