/*
 * Gson-mapped response wrapper whose top-level "Ads" and "Data" arrays become lists of AdEntry and
 * RegioEntry objects; when a key is absent from the JSON, the matching list stays null rather than
 * empty.
 */
package norlenex.net.regiolibrary.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegioDataOld {
    @SerializedName("Ads")
    private List<AdEntry> mAdEntries;
    @SerializedName("Data")
    private List<RegioEntry> mRegioEntries;

    public List<AdEntry> getAdEntries() {
        return mAdEntries;
    }

    public void setAdEntries(List<AdEntry> adEntries) {
        this.mAdEntries = adEntries;
    }

    public List<RegioEntry> getRegioEntries() {
        return mRegioEntries;
    }

    public void setRegioEntries(List<RegioEntry> mRegioEntries) {
        this.mRegioEntries = mRegioEntries;
    }
}
