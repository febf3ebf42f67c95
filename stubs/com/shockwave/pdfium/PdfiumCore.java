// Stand-in for pdfium-android's PdfiumCore, whose native pdfium libraries the JVM host can't load: only the
// members android-pdf-viewer calls. It reads the page objects and their MediaBox (own, a parent's, or letter
// size) from the document's bytes, renders every page as a plain white page and finds no outline and no links.
// Bytes that are not a PDF, or hold no plain page object, throw IOException.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");
    private static final Pattern PARENT = Pattern.compile("/Parent\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Size LETTER = new Size(612, 792);

    /** Each open document's page sizes in points, in file order. */
    private final Map<PdfDocument, List<Size>> pages = new WeakHashMap<>();

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // Read whole and closed here, through the JDK's stream: closing the ParcelFileDescriptor itself fails on
        // this host (Robolectric's FileDescriptor interceptor needs java.io opened to it).
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return newDocument(in.readAllBytes(), password);
        }
    }

    public PdfDocument newDocument(byte[] data) throws IOException {
        return newDocument(data, null);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("Not a PDF document");
        }
        Map<String, String> objects = new HashMap<>();
        List<String> pageObjects = new ArrayList<>();
        Matcher m = OBJECT.matcher(text);
        while (m.find()) {
            String body = m.group(2);
            int stream = body.indexOf("stream");
            String dictionary = stream < 0 ? body : body.substring(0, stream);
            objects.put(m.group(1), dictionary);
            if (PAGE.matcher(dictionary).find()) {
                pageObjects.add(dictionary);
            }
        }
        if (pageObjects.isEmpty()) {
            throw new IOException("No page objects in the PDF");
        }
        List<Size> sizes = new ArrayList<>();
        for (String page : pageObjects) {
            sizes.add(mediaBox(page, objects));
        }
        PdfDocument document = new PdfDocument();
        synchronized (pages) {
            pages.put(document, sizes);
        }
        return document;
    }

    /** The page's MediaBox, else the nearest parent's, else letter size. */
    private static Size mediaBox(String dictionary, Map<String, String> objects) {
        for (int depth = 0; dictionary != null && depth < 32; depth++) {
            Matcher box = MEDIA_BOX.matcher(dictionary);
            if (box.find()) {
                String[] v = box.group(1).trim().split("\\s+");
                if (v.length == 4) {
                    return new Size((int) Math.round(Double.parseDouble(v[2]) - Double.parseDouble(v[0])),
                            (int) Math.round(Double.parseDouble(v[3]) - Double.parseDouble(v[1])));
                }
            }
            Matcher parent = PARENT.matcher(dictionary);
            dictionary = parent.find() ? objects.get(parent.group(1)) : null;
        }
        return LETTER;
    }

    private List<Size> sizes(PdfDocument doc) {
        synchronized (pages) {
            return pages.get(doc);
        }
    }

    public int getPageCount(PdfDocument doc) {
        return sizes(doc).size();
    }

    /** Nothing to open: the page's number stands for it. */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex + 1;
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return sizes(doc).get(index);
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (pages) {
            pages.remove(doc);
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Page coordinates (points, origin bottom left) to the device rectangle the page is drawn in. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        Size page = getPageSize(doc, pageIndex);
        float sx = (float) sizeX / page.getWidth();
        float sy = (float) sizeY / page.getHeight();
        return new RectF(startX + coords.left * sx, startY + (page.getHeight() - coords.top) * sy,
                startX + coords.right * sx, startY + (page.getHeight() - coords.bottom) * sy);
    }
}
