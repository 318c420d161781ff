// Replaces WalleChannelReader of Walle (com.meituan.android.walle:library), which no registry serves.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the channel that the packaging step wrote into the APK Signing Block of the installed APK:
 * the ID-value pair 0x71777777 holds a JSON object whose "channel" field is the channel.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The channel, or null when the APK has no channel block or cannot be read. */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // The End of Central Directory record (22 bytes) ends the file, followed only by its comment.
            int tailSize = (int) Math.min(apk.length(), 22 + 0xffff);
            ByteBuffer tail = read(apk, apk.length() - tailSize, tailSize);
            int eocd = tailSize - 22;
            while (eocd >= 0 && !(tail.getInt(eocd) == 0x06054b50 && (tail.getShort(eocd + 20) & 0xffff) == tailSize - 22 - eocd)) {
                eocd--;
            }
            if (eocd < 0) {
                return null;
            }
            // The signing block ends right before the central directory with its size (8 bytes) and magic (16 bytes).
            long centralDir = tail.getInt(eocd + 16) & 0xffffffffL;
            ByteBuffer footer = read(apk, centralDir - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, "US-ASCII"))) {
                return null;
            }
            long blockSize = footer.getLong(0);
            // Between the leading size and the footer lie the pairs: length (8 bytes), id (4 bytes), value.
            ByteBuffer pairs = read(apk, centralDir - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong();
                int id = pairs.getInt();
                if (id == 0x71777777) {
                    JSONObject json = new JSONObject(new String(pairs.array(), pairs.position(), length - 4, "UTF-8"));
                    return json.has("channel") ? json.getString("channel") : null;
                }
                pairs.position(pairs.position() + length - 4);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
