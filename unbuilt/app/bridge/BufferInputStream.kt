/*
 * Adapts a SegmentedBuffer to the InboundBuffer read operations, and reading, skipping, slicing or
 * copying each consume bytes from the wrapped buffer. Running out of bytes surfaces as
 * IndexOutOfBoundsException rather than EOFException, so callers handle a single exception type.
 */
package app.bridge

import buffers.InboundBuffer
import segments.ByteBounds
import segments.SegmentRecycler
import segments.SegmentedBuffer
import java.io.EOFException
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer

/** Exposes a [SegmentedBuffer] as an [InboundBuffer].  */
class BufferInputStream(val buffer: SegmentedBuffer) : InboundBuffer() {

    override fun readUnsignedByte(): Int {
        try {
            // Masking with 0xff maps a signed byte into 0..255, so byte -1 becomes 255.
            return buffer.readByte().toInt() and 0xff
        } catch (e: EOFException) {
            throw IndexOutOfBoundsException(e.message)
        }
    }


    override fun readableBytes(): Int {
        return buffer.size.toInt()
    }

    override fun skipBytes(byteCount: Int) {
        try {
            buffer.skip(byteCount)
        } catch (e: EOFException) {
            throw IndexOutOfBoundsException(e.message)
        }
    }

    override fun close() {
        buffer.clear()
    }

    override fun readSlice(byteCount: Int): InboundBuffer {
        val result = SegmentedBuffer()
        result.write(buffer, byteCount.toLong())
        return BufferInputStream(result)
    }

    @Throws(IOException::class)
    override fun copyTo(out: OutputStream, byteCount: Int) {
        ByteBounds.checkRange(buffer.size, 0, byteCount.toLong())
        var s = buffer.head
        var remaining = byteCount
        while (remaining > 0) {
            val current = s!!
            // Copies at most the unread span [pos, limit) of the current segment. With byteCount
            // 10 and 6 unread bytes in the head, this pass copies 6 and the next segment supplies
            // the remaining 4.
            val toCopy = minOf(remaining, current.limit - current.pos)
            out.write(current.data, current.pos, toCopy)
            current.pos += toCopy
            buffer.size -= toCopy.toLong()
            remaining -= toCopy
            // A drained segment is unlinked and head moves to its successor before the segment
            // goes back to SegmentRecycler, so head always points at unread data and size stays in
            // step with it.
            if (current.pos == current.limit) {
                val next = current.pop()
                buffer.head = next
                SegmentRecycler.recycle(current)
                s = next
            }
        }
    }


    override fun readToByteBuffer(sink: ByteBuffer) {
        throw UnsupportedOperationException()
    }

    override fun readToArray(
        bytes: ByteArray, offset: Int, byteCount: Int,
    ) {
        var offset = offset
        var remaining = byteCount
        while (remaining > 0) {
            // read may deliver fewer bytes than asked, so the loop keeps advancing offset until
            // byteCount bytes have arrived; -1 means the buffer ran dry first.
            val read = buffer.read(bytes, offset, remaining)
            if (read == -1) throw IndexOutOfBoundsException("EOF trying to read $remaining bytes")
            remaining -= read
            offset += read
        }
    }
}
