/*
 * Wraps a row-major greyscale byte buffer and presents one rectangle of it to ZXing as a luminance
 * source, keeping the caller's array rather than copying it. Pixel (x, y) of the crop sits at
 * index (top + y) * dataWidth + left + x, and getRow, getMatrix and renderCroppedBitmap all walk
 * the buffer with that formula, stepping by dataWidth from row to row.
 */
package com.telvevo.android.mm.widget.zxing;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Luminance source over a rectangle cropped out of a larger greyscale buffer.
 */
public final class CropLuminanceSource extends LuminanceSource {
    private final byte[] data;
    private final int dataHeight;
    private final int dataWidth;
    private final int left;
    private final int top;

    public CropLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // Only the right and bottom edges are checked: with dataWidth 640, left 600 and width 100,
        // the crop would end at 700 and is rejected.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's array is reused when it holds at least one row, so any bytes past width keep
        // their old contents.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Example: top 10, left 20, dataWidth 640 and y 2 start the copy at 12 * 640 + 20 = 7700.
        System.arraycopy(this.data, ((this.top + y) * this.dataWidth) + this.left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int y = 0;
        int width = getWidth();
        int height = getHeight();
        // When the crop covers the whole buffer, the backing array itself is returned, so writes
        // to it change this source.
        if (width == this.dataWidth && height == this.dataHeight) {
            return this.data;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = (this.top * this.dataWidth) + this.left;
        // A full-width crop is one contiguous block of rows, so a single copy from the first row's
        // offset is enough.
        if (width == this.dataWidth) {
            System.arraycopy(this.data, inputOffset, matrix, 0, area);
            return matrix;
        }
        int i = 0;
        while (y < height) {
            System.arraycopy(this.data, inputOffset, matrix, i, width);
            i += width;
            inputOffset += this.dataWidth;
            y++;
        }
        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    public int getDataWidth() {
        return this.dataWidth;
    }

    public int getDataHeight() {
        return this.dataHeight;
    }

    public Bitmap renderCroppedBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[(width * height)];
        int inputOffset = (this.top * this.dataWidth) + this.left;
        int y = 0;
        int outputOffset = 0;
        while (y < height) {
            int x = 0;
            while (x < width) {
                // Masking with 255 turns the signed byte into 0..255, so a byte of -128 becomes
                // 128 and gives the pixel 0xFF808080.
                int grey = this.data[inputOffset + x] & 255;
                // grey copied into R, G and B with an opaque alpha
                pixels[outputOffset + x] = (grey * 65793) | 0xFF000000;
                x++;
            }
            outputOffset += width;
            inputOffset += this.dataWidth;
            y++;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
