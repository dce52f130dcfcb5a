/*
 * A plain holder of five strings with getters and setters and no checks; every field is null until
 * it is set.
 */
package com.telnora.shortcut.deegg;

/**
 * One saved shortcut. ShortcutPrefs stores the lists of these as JSON, field by field.
 */
public class ShortcutEntry {

    private String title;
    private String url;
    /**
     * The content type number as text, since albums and playlists share one list.
     */
    private String value;
    /**
     * InforAddClickListener sets this and filePath to the same cover file path, whether or not
     * that file was ever written.
     */
    private String avatarPath;
    /**
     * The file a delete from the list removes, as the long-press test checks.
     */
    private String filePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
