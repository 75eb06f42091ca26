/*
 * Stand-in for the app's backend: the pictures part of FakeBackend. Writes PNG files with java.util.zip
 * (no AWT): plain placeholder pictures for the catalogue's /img/ and /thumbnails/ addresses, and real QR
 * codes (zxing) for the /v1/tvapp/generateQRCode address.
 */
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Images {

    private Images() {
    }

    /** A QR code of the text, 8 pixels a module, black on white. */
    static byte[] qr(String text) throws WriterException, IOException {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0,
                Collections.singletonMap(EncodeHintType.MARGIN, 2));
        int scale = 8;
        int w = m.getWidth() * scale;
        int h = m.getHeight() * scale;
        int[] rgb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                rgb[y * w + x] = m.get(x / scale, y / scale) ? 0x000000 : 0xFFFFFF;
            }
        }
        return png(w, h, rgb);
    }

    /**
     * A plain picture for a catalogue address such as "m1001-portrait.png": one colour per title (from the
     * part before the first '-'), a darker band at the bottom, portrait or landscape from the name.
     */
    static byte[] placeholder(String name) throws IOException {
        boolean portrait = name.contains("portrait") || name.contains("keyart");
        int w = portrait ? 180 : 320;
        int h = portrait ? 270 : 180;
        String key = name.contains("-") ? name.substring(0, name.indexOf('-')) : name;
        float hue = (key.hashCode() & 0xFFFF) / 65536f;
        int colour = hsb(hue, 0.55f, 0.75f);
        int band = hsb(hue, 0.55f, 0.35f);
        int[] rgb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                rgb[y * w + x] = y > h * 3 / 4 ? band : colour;
            }
        }
        return png(w, h, rgb);
    }

    private static int hsb(float hue, float s, float b) {
        float h = (hue - (float) Math.floor(hue)) * 6f;
        float f = h - (float) Math.floor(h);
        float p = b * (1 - s);
        float q = b * (1 - s * f);
        float t = b * (1 - s * (1 - f));
        float r;
        float g;
        float bl;
        switch ((int) h) {
            case 0: r = b; g = t; bl = p; break;
            case 1: r = q; g = b; bl = p; break;
            case 2: r = p; g = b; bl = t; break;
            case 3: r = p; g = q; bl = b; break;
            case 4: r = t; g = p; bl = b; break;
            default: r = b; g = p; bl = q; break;
        }
        return ((int) (r * 255) << 16) | ((int) (g * 255) << 8) | (int) (bl * 255);
    }

    /** An 8-bit RGB PNG: signature, IHDR, one zlib IDAT of filter-0 rows, IEND. */
    static byte[] png(int w, int h, int[] rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = rgb[y * w + x];
                    row[1 + x * 3] = (byte) (c >> 16);
                    row[2 + x * 3] = (byte) (c >> 8);
                    row[3 + x * 3] = (byte) c;
                }
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream i = new DataOutputStream(ihdr);
        i.writeInt(w);
        i.writeInt(h);
        i.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
