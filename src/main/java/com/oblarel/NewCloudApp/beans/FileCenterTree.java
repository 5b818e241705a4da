/*
 * Holds one node of a file tree: ids, name and path strings, size and date as text, type and flag
 * ints, and a children list. Each setter stores its value and each getter returns it unchanged.
 * Nesting appears two ways, through ParentId and through children, and nothing here keeps them
 * consistent, so a node with ParentId 5 can be placed in any node's children.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

public class FileCenterTree {

    private int FileId;
    private int ParentId;
    private String FileName;
    private String FilePath;
    private String RelativePath;
    /**
     * FileSize and CreatedDate are plain strings; no unit or date format is parsed or enforced.
     */
    private String FileSize;
    private String CreatedDate;
    private int FileType;
    private int FileFlag;
    /**
     * A primitive boolean, so a node never given setCanUse reports false.
     */
    private boolean CanUse;
    /**
     * Typed Object, so any value is accepted and callers must check its runtime type before use.
     */
    private Object state;
    private String WebPath;
    private String ThumbPath;
    private String iconCls;
    /**
     * As List<?>, getChildren() lets callers read elements only as Object, and the compiler
     * accepts no additions except null; elements need not be FileCenterTree.
     */
    private List<?> children;

    public void setFileId(int FileId) {
        this.FileId = FileId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public void setRelativePath(String RelativePath) {
        this.RelativePath = RelativePath;
    }

    public void setFileSize(String FileSize) {
        this.FileSize = FileSize;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public void setFileType(int FileType) {
        this.FileType = FileType;
    }

    public void setFileFlag(int FileFlag) {
        this.FileFlag = FileFlag;
    }

    public void setCanUse(boolean CanUse) {
        this.CanUse = CanUse;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public void setWebPath(String WebPath) {
        this.WebPath = WebPath;
    }

    public void setThumbPath(String ThumbPath) {
        this.ThumbPath = ThumbPath;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public void setChildren(List<?> children) {
        this.children = children;
    }

    public int getFileId() {
        return FileId;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getFileName() {
        return FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public String getRelativePath() {
        return RelativePath;
    }

    public String getFileSize() {
        return FileSize;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public int getFileType() {
        return FileType;
    }

    public int getFileFlag() {
        return FileFlag;
    }

    public boolean isCanUse() {
        return CanUse;
    }

    public Object getState() {
        return state;
    }

    public String getWebPath() {
        return WebPath;
    }

    public String getThumbPath() {
        return ThumbPath;
    }

    public String getIconCls() {
        return iconCls;
    }

    public List<?> getChildren() {
        return children;
    }
}
