package norlenex.net.regiolibrary.gui.teaser

import norlenex.net.regiolibrary.entities.TeaserItem

interface TeaserDataContract {
    interface View {
        /**
         * Receives the raw list data of a "tlist" item; a null one is passed as an empty string.
         */
        fun showTeaserListItem(teaserListData: String)
        fun showUrlIntern(url:String)
        fun showUrlExtern(url:String)
        fun openVideo(videoUrl:String)
    }

    interface Presenter {
        fun onTeaserItemClicked(teaserItem: TeaserItem)
    }
}
