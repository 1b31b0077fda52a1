/*
 * Routes a clicked teaser item to one of the view's actions by its type. "video" opens the full
 * video URL, or falls back to URL handling when that URL is null or empty. "url" chooses external
 * or internal display, "tlist" passes its list data on, and any other type does nothing.
 */
package norlenex.net.regiolibrary.gui.teaser

import norlenex.net.regiolibrary.entities.TeaserItem

class TeaserDataPresenter( val view: TeaserDataContract.View):
    TeaserDataContract.Presenter {

    override fun onTeaserItemClicked(teaserItem: TeaserItem) {
        when(teaserItem.type){
            "video"->handleVideo(teaserItem)
            "url"->handleUrl(teaserItem)
            "tlist"->handleTlist(teaserItem)
        }
    }
    private fun handleVideo(item:TeaserItem){
        if (item.fullVideoUrl?.isNotEmpty() == true) {
            view.openVideo(item.fullVideoUrl)
        }else{
            handleUrl(item)
        }
    }
    private fun handleUrl(item:TeaserItem){
            // Only the exact string "1" counts as external; a null url reaches the view as an
            // empty string.
            if (item.external == "1") {
                view.showUrlExtern(item.url ?: "")
            } else {
                view.showUrlIntern(item.url ?: "")
            }
    }
    private fun handleTlist(item:TeaserItem){
            view.showTeaserListItem(item.teaserListData ?: "")
    }
}
