/*
 * Exposes a held byte array as a resource. Its size is the array length, and recycle releases
 * nothing.
 */
package resource;

import java.util.Objects;

import cache.ResourceHandle;

/** A resource wrapping a byte array. */
public class ByteArrayResource implements ResourceHandle<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // A null array fails here with NullPointerException, so get and getSize never see null.
        // get hands out this same array, so writes through it are visible to every holder.
        this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
