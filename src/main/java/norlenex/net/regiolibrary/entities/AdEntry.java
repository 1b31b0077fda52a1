package norlenex.net.regiolibrary.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped advertisement: the page to show and its size flag. Only "center" has its own size;
 * any other value fills the content area.
 */
public class AdEntry {

    /**
     * Gson leaves a field null when its key is missing from the JSON.
     */
    @SerializedName("url")
    private String mUrl;

    @SerializedName("size")
    private String mSize;

    public String getUrl() {
        return mUrl;
    }

    public String getSize() {
        return mSize;
    }
}
