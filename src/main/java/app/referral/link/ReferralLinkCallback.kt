/*
 * Puts each non-null url into liveData and drops calls without one; setting value needs the main
 * thread.
 */
package app.referral.link

import androidx.lifecycle.MutableLiveData

/**
 * Listener of a link request: puts each link that it is given into liveData.
 */
class ReferralLinkCallback(private val liveData: MutableLiveData<String>) : h.b.b.e.c {

    override fun a(url: String?, error: String?) {
        if (url != null) {
            liveData.value = url
        }
    }
}
