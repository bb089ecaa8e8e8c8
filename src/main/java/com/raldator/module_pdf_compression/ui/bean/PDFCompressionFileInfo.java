/*
 * Holds one file's metadata as plain fields with getters and setters, and can be written to and
 * rebuilt from a Parcel. The static finders build queries on the given database that match one
 * field against an argument.
 */
package com.raldator.module_pdf_compression.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import h.b.l_2;
import h.b.o_2;

/**
 * One PDF or Word file: a list entry, an extra passed between screens ("scannerDoc") and a record
 * of the object database.
 */
public class PDFCompressionFileInfo implements Parcelable {

    /**
     * A new instance takes the current nanoTime as its id; a parcelled copy gets the id written by
     * writeToParcel instead, so one file keeps one id across screens.
     */
    private long id = System.nanoTime();
    private int type;
    private String name;
    private String path;
    private long size;
    private String time;
    private int copyIndex;
    private String fileType;
    private String originalName;
    private int pageCount;

    public PDFCompressionFileInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one must be
     * added at the same place in the other, or every later value is read wrongly.
     */
    protected PDFCompressionFileInfo(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        time = in.readString();
        copyIndex = in.readInt();
        fileType = in.readString();
        originalName = in.readString();
        pageCount = in.readInt();
    }

    /**
     * Strings may be null; Parcel writes null strings and reads them back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(time);
        dest.writeInt(copyIndex);
        dest.writeString(fileType);
        dest.writeString(originalName);
        dest.writeInt(pageCount);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so there are no special contents to flag.
        return 0;
    }

    /**
     * The Parcelable contract needs this public static CREATOR field to rebuild instances, for
     * example from the "scannerDoc" extra.
     */
    public static final Creator<PDFCompressionFileInfo> CREATOR = new Creator<PDFCompressionFileInfo>() {
        @Override
        public PDFCompressionFileInfo createFromParcel(Parcel in) {
            return new PDFCompressionFileInfo(in);
        }

        @Override
        public PDFCompressionFileInfo[] newArray(int size) {
            return new PDFCompressionFileInfo[size];
        }
    };

    public static l_2 findByPath(o_2 db, String path) {
        // equals is called on the argument, so a record whose path is null never matches, and the
        // path passed in must not be null.
        return db.where(PDFCompressionFileInfo.class, info -> path.equals(info.getPath()));
    }

    public static l_2 findByName(o_2 db, String name) {
        // Same matching as findByPath, applied to the name.
        return db.where(PDFCompressionFileInfo.class, info -> name.equals(info.getName()));
    }

    public static l_2 findByOriginalName(o_2 db, String originalName) {
        // Same matching, applied to originalName.
        return db.where(PDFCompressionFileInfo.class, info -> originalName.equals(info.getOriginalName()));
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCopyIndex() {
        return copyIndex;
    }

    public void setCopyIndex(int copyIndex) {
        this.copyIndex = copyIndex;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
