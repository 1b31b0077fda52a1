/*
 * Gson-mapped holder for the "addon" JSON key, exposed through one getter and one setter.
 */
package norlenex.net.regiolibrary.entities;

import com.google.gson.annotations.SerializedName;

public class MetaData {

    @SerializedName("addon")
    private String mAddon;

    public String getAddon() {
        return mAddon;
    }

    public void setAddon(String mAddon) {
        this.mAddon = mAddon;
    }
}
