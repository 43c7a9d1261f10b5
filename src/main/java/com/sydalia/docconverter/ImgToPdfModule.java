/*
 * Native module named RNImgPdf that gives JavaScript promise-based PDF operations. It builds a PDF
 * from image files with Android's PdfDocument, and uses PDFBox to count or delete pages, split,
 * password-protect and merge existing PDFs. Every output goes to the public Downloads directory
 * under a name the caller gives, and each promise resolves with the output path or page count, or
 * rejects with code "failed" and the exception. Each PDFBox method first calls
 * PDFBoxResourceLoader.init with the context the constructor kept in a static field. getDeviceName
 * reports the device model through a callback instead.
 */
package com.sydalia.docconverter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Environment;

import c.d.b.i.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.multipdf.Splitter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ImgToPdfModule extends ReactContextBaseJavaModule {
    /**
     * Static, so every PDFBox method passes the context of the most recently built module to
     * PDFBoxResourceLoader.init; it is null until a module has been built.
     */
    private static ReactApplicationContext reactContext = null;

    ImgToPdfModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "RNImgPdf";
    }
    /**
     * Each image path becomes one page in array order: the bitmap is scaled to 900 pixels wide,
     * keeping its aspect ratio, and drawn at the top-left over a light grey fill. The page takes
     * the scaled size. The file is written and the promise resolved before the document is closed.
     */
    @ReactMethod
    public void createPDFbyImages(ReadableMap prop, Promise promise) {
        ReadableArray imgPathsArray =prop.getArray("imagePaths");
        String fileName = prop.getString("name");
        int width = prop.getInt("width");
        int height = prop.getInt("height");
        int percentageDiff = prop.getInt("percentageDiff");
        try {
            File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // FileOutputStream truncates any existing file of that name in Downloads, so an
            // earlier PDF with the same name is replaced.
            File file = new File(fileDir, fileName+".pdf");
            FileOutputStream fOut = new FileOutputStream(file);

            PdfDocument document = new PdfDocument();

            int lastIndex = imgPathsArray.size()-1;

            for (int i=0; i < imgPathsArray.size(); i++) {
                // decodeFile returns null for an unreadable path or image; the next line then
                // throws, and the catch rejects the promise.
                Bitmap bitmap = BitmapFactory.decodeFile(imgPathsArray.getString(i));
                int originWidth = 900;
                // Integer arithmetic multiplies before dividing: a 1800x1200 bitmap gives
                // 1200*900/1800 = 600.
                int originHeight = bitmap.getHeight()*originWidth/bitmap.getWidth();

                if(i==lastIndex){
                    originHeight = (bitmap.getHeight()*originWidth/bitmap.getWidth());
                }
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, originWidth, originHeight, true);

                int newHeight =  newBitmap.getHeight();

                // With more than three images, the last page is four times the scaled height; for
                // example, a 600-pixel image gets a 2400-pixel page, with the image in the top
                // quarter and the grey fill below it.
                if (i==lastIndex && imgPathsArray.size()>3){
                    newHeight = newBitmap.getHeight() + newBitmap.getHeight()+newBitmap.getHeight()+newBitmap.getHeight();
                }

                // Page numbers start at 1, so the first image is page 1.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(newBitmap.getWidth(), newHeight, i+1).create();
                PdfDocument.Page page = document.startPage(pageInfo);

                Canvas canvas = page.getCanvas();

                // The fill is drawn first, so it shows wherever the image does not cover the page.
                canvas.drawColor(Color.parseColor("#f8f8f8"));
                canvas.drawBitmap(newBitmap, 0,0, null);

                document.finishPage(page);
                newBitmap.recycle();
            }
            document.writeTo(fOut);
            fOut.close();
            WritableMap map = Arguments.createMap();
            map.putString("filePath", file.getAbsolutePath());
            promise.resolve(map);

            document.close();
        } catch (Exception e) {
            promise.reject("failed", e);
        }
    }

    @ReactMethod
    public void getPDFPageNumbers(ReadableMap prop, Promise promise){
        PDFBoxResourceLoader.init(reactContext);
        String pdfPath = prop.getString("pdfPath");

        try{
            PDDocument pdf = PDDocument.load(new File(pdfPath));
            int pageCount = pdf.getNumberOfPages();
            pdf.close();
            promise.resolve(pageCount);
        } catch (Exception e){
            promise.reject("failed", e);
        }
    }

    @ReactMethod
    public void deletePdfPages(ReadableMap prop, Promise promise){
        PDFBoxResourceLoader.init(reactContext);
        String pdfPath = prop.getString("pdfPath");
        String fileName = prop.getString("name");
        ReadableArray pages = prop.getArray("pdfPages");
        try {
            File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File inputFile = new File(pdfPath);
            PDDocument pdf = PDDocument.load(inputFile);
            String createdPDFPath = fileDir+"/"+fileName+".pdf";
            List<PDPage> removed = new ArrayList<>();
            for (int i =0; i < pages.size(); i++){
                // Numbers arrive as strings and are 1-based, so "1" maps to index 0; a non-numeric
                // string throws NumberFormatException, which rejects the promise before anything
                // is saved.
                int pageNumber = Integer.parseInt(pages.getString(i));
                removed.add(pdf.getPage(pageNumber - 1));
            }
            // Removed only once all are found, so no removal shifts the pages still to find.
            for (PDPage page : removed) pdf.removePage(page);
            System.out.println("Delete PDF’s page");
            pdf.save(createdPDFPath);
            promise.resolve(createdPDFPath);
            pdf.close();
        } catch (Exception e) {
            promise.reject("failed", e);
        }
    }

    @ReactMethod
    public void getDeviceName(Callback cb) {
        try {
            cb.invoke(null, Build.MODEL);
        } catch (Exception e) {
            cb.invoke(e.toString(), null);
        }
    }

    @ReactMethod
    public void splitPdfFile(ReadableMap prop, Promise promise){
        PDFBoxResourceLoader.init(reactContext);
        String pdfPath = prop.getString("pdfPath");
        String fileName = prop.getString("name");
        try{
            File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File inputFile = new File(pdfPath);
            PDDocument pdf = PDDocument.load(inputFile);

            Splitter splitter = new Splitter();
            List<PDDocument> list = splitter.split(pdf);
            ListIterator<PDDocument> iterator = list.listIterator();
            // Starts at 1 so each file number matches its page number.
            int i = 1;
            String createdPDFPath = fileDir+"/"+fileName;
            while (iterator.hasNext()) {
                PDDocument part = iterator.next();
                part.save(createdPDFPath + i + ".pdf");
                part.close();
                i++;
            }
            System.out.println("Multiple PDF’s created");
            promise.resolve(createdPDFPath);
            // The source is closed only after every part has been saved and closed, since the
            // parts are built from its pages.
            pdf.close();
        } catch (Exception e){
            promise.reject("failed", e);
        }
    }

    @ReactMethod
    public void securePdfFiles(ReadableMap prop, Promise promise){
        PDFBoxResourceLoader.init(reactContext);
        String pdfPath = prop.getString("pdfPath");
        String password = prop.getString("password");
        String fileName = prop.getString("name");
        try{
            File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File inputFile = new File(pdfPath);
            PDDocument pdf = PDDocument.load(inputFile);
            AccessPermission permissions = new AccessPermission();
            StandardProtectionPolicy encryption = new StandardProtectionPolicy(password, password, permissions);
            encryption.setEncryptionKeyLength(128);
            encryption.setPermissions(permissions);
            // protect only records the policy; encryption is applied when save writes the file.
            pdf.protect(encryption);
            System.out.println("Document Encrypted");
            String createdPDFPath = fileDir+"/"+fileName+".pdf";
            pdf.save(createdPDFPath);
            promise.resolve(createdPDFPath);
            pdf.close();
        } catch (Exception e){
            promise.reject("failed", e);
        }
    }

    @ReactMethod
    public void mergePdfFiles(ReadableMap prop, Promise promise){
        PDFBoxResourceLoader.init(reactContext);
        ReadableArray pdfPaths = prop.getArray("pdfPaths");
        String fileName = prop.getString("name");

        try{
            File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            PDFMergerUtility merger = new PDFMergerUtility();
            String createdPDFPath = fileDir+"/"+fileName+".pdf";
            merger.setDestinationFileName(createdPDFPath);
            for (int i =0; i < pdfPaths.size(); i++){
                merger.addSource(new File(pdfPaths.getString(i)));
            }
            // Main-memory-only setting keeps all merge buffers in RAM rather than temporary files,
            // so large inputs need matching heap.
            merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
            promise.resolve(createdPDFPath);
        }
        catch (Exception e) {
            promise.reject("failed", e);
        }
    }


}
