/*
 * Binds a referral screen to a ReferralViewModel and starts building a referral link when the
 * share button is tapped. It uses the same dirty-flag scheme as the other bindings.
 * executeBindings fills the title and an HTML detail text from AppConfig values, and on a full
 * invalidation it attaches a text watcher and a click listener. Text typed into the name field
 * goes through afterTextChanged into viewModel.referrerName. onClick reads that name; if a public
 * key is stored, it assembles a JSONObject of link metadata and builds a request with h.b.b.h0.
 * That request gets either a stored URL, a hand-off, or a timed execution whose returned url is
 * stored. Each tap ends by observing the referralLink LiveData that the link callback was given.
 */
package app.databinding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import app.generated.callback.AfterTextChangedListener
import app.generated.callback.ClickListener
import app.observer.ReferralRewardEvent
import app.referral.link.ReferralLinkCallback
import app.util.AppConfig
import app.util.ReferralPrefKey
import app.util.ReferralPrefs
import io.nodle.cash.R
import io.nodle.cash.viewmodel.ReferralViewModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The toolbar binding is created only when mapBindings found a view at index 5; otherwise null is
 * passed.
 */
class ReferralBinding private constructor(
    bindingComponent: DataBindingComponent,
    root: View,
    bindings: Array<Any?>
) : ReferralBaseBinding(
    bindingComponent,
    root,
    0,
    (bindings[3] as EditText),
    (bindings[6] as TextView),
    (bindings[4] as Button),
    (bindings[2] as TextView),
    (bindings[1] as TextView),
    if (bindings[5] != null) ToolbarBinding.bind(bindings[5] as View) else null
), ClickListener.ClickHandler, AfterTextChangedListener.TextChangedHandler {

    /**
     * The array holds 7 entries, with toolbar at 5 and referrerNameMsg at 6 taken from
     * sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds)
    )

    // Dirty field
    var mDirtyFlags: Long = -1L

    val rootLayout: RelativeLayout

    val shareClickListener: View.OnClickListener
    val referrerNameChanged: TextViewBindingAdapter.AfterTextChanged

    init {
        rootLayout = bindings[0] as RelativeLayout
        rootLayout.setTag(null)
        referrerNameEditText.setTag(null)
        shareButton.setTag(null)
        detailTextView.setTag(null)
        titleTextView.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // The ids 2 and 1 only tell the two listeners apart, since onClick and afterTextChanged
        // both ignore sourceId.
        shareClickListener = ClickListener(this, 2)
        referrerNameChanged = AfterTextChangedListener(this, 1)
        invalidateAll()
    }

    /**
     * Assigning 0x2 replaces pending bits, but 0x2 falls inside the 0x3 mask, so the texts are
     * rebuilt along with the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }

        requestRebind()
    }

    override fun hasPendingBindings() = synchronized(this) {
        mDirtyFlags != 0L
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true

        when (variableId) {
            1 -> setViewModel(value as ReferralViewModel?)
            else -> variableSet = false
        }

        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * The OR keeps a pending 0x2 bit, so an earlier full invalidation still re-attaches the
     * listeners.
     */
    override fun setViewModel(viewModel: ReferralViewModel?) {
        this.mViewModel = viewModel

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }

        notifyPropertyChanged(1)

        requestRebind()
    }

    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0x0L
        }

        val viewModel = mViewModel
        // Either bit triggers the text rebuild. Only 0x2 re-attaches the watcher and listener.
        val dirtyViewModel = flags and 0x3L
        var detailText: Spanned? = null
        var topTitle: String? = null
        if (dirtyViewModel != 0L && viewModel != null) {
            // Both values are inserted into format strings. The detail is the reward sentence,
            // then "<br><br>", then the minimum-amount sentence, which the HTML parse turns into
            // two paragraphs.
            val referralRewardAmount = AppConfig.getString("referralRewardAmount")
            val referralMinAmount = AppConfig.getString("referralMinAmount")

            val noRewardsReferrals =
                viewModel.context.getString(R.string.shareDetailNoRewardsYet, referralMinAmount)

            val shareDetail =
                viewModel.context.getString(R.string.shareDetail, referralRewardAmount) +
                        "<br><br>" + noRewardsReferrals

            // API 24 and later use the overload that takes a mode flag; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                detailText = Html.fromHtml(shareDetail, Html.FROM_HTML_MODE_LEGACY)
            } else {
                detailText = Html.fromHtml(shareDetail)
            }

            topTitle = viewModel.context.getString(R.string.titleShare1, referralRewardAmount)
        }

        if (flags and 0x2L != 0L) {
            // Only the after-text-changed callback is installed; the before and on-change slots
            // are null.
            TextViewBindingAdapter.setTextWatcher(referrerNameEditText, null, null, referrerNameChanged, null)
            shareButton.setOnClickListener(shareClickListener)
        }

        // When the view model is null, both texts are set to null and the views are cleared.
        if (dirtyViewModel != 0L) {
            TextViewBindingAdapter.setText(detailTextView, detailText)
            TextViewBindingAdapter.setText(titleTextView, topTitle)
        }
    }

    /**
     * The typed name goes to the view model, where onClick reads it.
     */
    override fun afterTextChanged(sourceId: Int, s: Editable?) {
        // A null Editable is stored as an empty string, and nothing happens when no view model is
        // set.
        mViewModel?.referrerName = s?.toString() ?: ""
    }

    /**
     * Does nothing when no view model is set.
     */
    override fun onClick(sourceId: Int, view: View) {
        val model = mViewModel
        if (model != null) {
            val context = model.context
            // Trimming makes a whitespace-only name count as empty. That gives the generic link
            // title and adds no referrer_name attribute.
            val referrerName = model.referrerName.trim()
            // Starts as "" and is handed to linkCallback. The observer at the end is registered
            // whether or not a request is made.
            val referralLink = MutableLiveData("")

            // A referral link is only requested once the public key is stored
            if (ReferralPrefs.get(context, ReferralPrefKey.NODLE_PUBLIC_KEY4).isNotEmpty()) {
                val contentImageCaptions = arrayListOf<String>()
                val otherFeatures = hashMapOf<String, Any>()
                val tags = arrayListOf<String>()
                val shareVisibility = h.b.a.a.PUBLIC

                val title = if (referrerName.isNotEmpty()) {
                    context.getString(R.string.refLinkTitlePersonal, referrerName)
                } else {
                    context.getString(R.string.refLinkTitle)
                }

                val contentDesc =
                    context.getString(R.string.refLinkDesc)

                val contentImgUrl =
                    "https://images.example/avatar.png"

                val aliases = arrayListOf<String>()
                val productAttributes = HashMap<String, Any>()
                // Reads the same stored key that the check above requires to be non-empty.
                productAttributes["referrer"] = ReferralPrefs.get(context, ReferralPrefKey.NODLE_PUBLIC_KEY4)

                if (referrerName.isNotEmpty()) {
                    productAttributes["referrer_name"] = referrerName
                }

                val linkCallback = ReferralLinkCallback(referralLink)
                val branch = h.b.b.e.g()
                val applicationContext = context.applicationContext
                val linkTags = ArrayList<String>()
                linkTags.addAll(aliases)

                // Content metadata of the link
                var metadata: JSONObject? = null
                // metadata is created by the first value actually added. Each put has its own
                // catch, so a failing put drops only that key.
                if (!TextUtils.isEmpty(title)) {
                    val key = h.b.b.r_2.ContentTitle.key
                    metadata = JSONObject()
                    try {
                        metadata.put(key, title)
                    } catch (e: JSONException) {
                    }
                }
                if (!TextUtils.isEmpty("example/12345")) {
                    val key = h.b.b.r_2.CanonicalIdentifier.key
                    try {
                        if (metadata == null) {
                            metadata = JSONObject()
                        }
                        metadata.put(key, "example/12345")
                    } catch (e: JSONException) {
                    }
                }
                if (!TextUtils.isEmpty("")) {
                    val key = h.b.b.r_2.CanonicalUrl.key
                    try {
                        if (metadata == null) {
                            metadata = JSONObject()
                        }
                        metadata.put(key, "")
                    } catch (e: JSONException) {
                    }
                }
                // Keywords are added only when the array ends up non-empty.
                val keywords = JSONArray()
                for (tag in tags) {
                    keywords.put(tag)
                }
                if (keywords.length() > 0) {
                    val key = h.b.b.r_2.ContentKeyWords.key
                    try {
                        if (metadata == null) {
                            metadata = JSONObject()
                        }
                        metadata.put(key, keywords)
                    } catch (e: JSONException) {
                    }
                }
                if (!TextUtils.isEmpty(contentDesc)) {
                    val key = h.b.b.r_2.ContentDesc.key
                    try {
                        if (metadata == null) {
                            metadata = JSONObject()
                        }
                        metadata.put(key, contentDesc)
                    } catch (e: JSONException) {
                    }
                }
                if (!TextUtils.isEmpty(contentImgUrl)) {
                    val key = h.b.b.r_2.ContentImgUrl.key
                    try {
                        if (metadata == null) {
                            metadata = JSONObject()
                        }
                        metadata.put(key, contentImgUrl)
                    } catch (e: JSONException) {
                    }
                }
                val indexableKey = h.b.b.r_2.PublicallyIndexable.key
                val indexable = (shareVisibility == h.b.a.a.PUBLIC).toString()
                try {
                    if (metadata == null) {
                        metadata = JSONObject()
                    }
                    metadata.put(indexableKey, indexable)
                } catch (e: JSONException) {
                }

                val productMetadata = JSONObject()
                try {
                    if (!TextUtils.isEmpty(null)) {
                        productMetadata.put(h.b.b.r_2.SKU.key, null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        productMetadata.put(h.b.b.r_2.ProductName.key, null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        productMetadata.put(h.b.b.r_2.ProductBrand.key, null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        productMetadata.put(h.b.b.r_2.ProductVariant.key, null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        productMetadata.put(h.b.b.r_2.AddressStreet.key, null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        productMetadata.put(h.b.b.r_2.AddressCity.key, null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        productMetadata.put(h.b.b.r_2.AddressRegion.key, null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        productMetadata.put(h.b.b.r_2.AddressCountry.key, null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        productMetadata.put(h.b.b.r_2.AddressPostalCode.key, null)
                    }
                    if (contentImageCaptions.size > 0) {
                        val captions = JSONArray()
                        productMetadata.put(h.b.b.r_2.ImageCaptions.key, captions)
                        for (caption in contentImageCaptions) {
                            captions.put(caption)
                        }
                    }
                    if (otherFeatures.size > 0) {
                        for (feature in otherFeatures.keys) {
                            productMetadata.put(feature, otherFeatures[feature])
                        }
                    }
                } catch (e: JSONException) {
                    // A failure here stops the remaining product keys, but the metadata built so
                    // far is kept.
                    e.printStackTrace()
                }
                try {
                    val iterator = productMetadata.keys()
                    while (iterator.hasNext()) {
                        val name = iterator.next()
                        val value = productMetadata.get(name)
                        try {
                            if (metadata == null) {
                                metadata = JSONObject()
                            }
                            metadata.put(name, value)
                        } catch (e: JSONException) {
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // HashMap order is unspecified, but the keys are distinct, so the order does not
                // change the result.
                for (attribute in productAttributes.keys) {
                    val value = productAttributes[attribute]
                    try {
                        if (metadata == null) {
                            metadata = JSONObject()
                        }
                        metadata.put(attribute, value)
                    } catch (e: JSONException) {
                    }
                }

                // The "source" entry is added only on this path, right before the request is
                // built, so it is included in the request.
                if (branch != null) {
                    if (metadata == null) {
                        metadata = JSONObject()
                    }
                    try {
                        metadata.put("source", "android")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // metadata and linkCallback go into the request. The checks below run only
                    // when request.g is false, in this order: the INTERNET permission, a stored
                    // URL for request.i, request.j, branch.r.a, and finally the INITIALISED state.
                    val request = h.b.b.h0(
                        applicationContext, "", 0, 0, linkTags, "", "referrals", "", "", metadata,
                        linkCallback, true, true
                    )
                    if (!request.g) {
                        // Without the permission, only a message is logged and no link is
                        // produced.
                        val hasInternet =
                            branch.d.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                        if (!hasInternet) {
                            h.b.b.e0.a("Trouble executing your request. Please add 'android.permission.INTERNET' in your applications manifest file")
                        } else {
                            // When branch.i already maps request.i, the stored URL is passed to
                            // request.k_3 with null as the second argument, and no network call is
                            // made.
                            if (branch.i.containsKey(request.i)) {
                                // A link for this request was already created
                                val cachedUrl = branch.i[request.i]
                                val callback = request.k_3
                                if (callback != null) {
                                    callback.a(cachedUrl, null)
                                }
                            } else if (request.j) {
                                branch.k(request)
                            } else if (branch.r.a) {
                                request.r()
                            } else if (branch.k_3 == h.b.b.e.i_2.INITIALISED) {
                                val response: h.b.b.t0? = try {
                                    // The wait is branch.b_3.z() plus 2000 ms. For example, if z()
                                    // returns 3000, get waits up to 5000 ms.
                                    val timeout = branch.b_3.z() + 2000
                                    branch.e_2(null).execute(request)
                                        .get(timeout.toLong(), TimeUnit.MILLISECONDS)
                                } catch (e: InterruptedException) {
                                    // Interruption, execution failure and timeout all yield a null
                                    // response, so nothing is stored in branch.i.
                                    null
                                } catch (e: ExecutionException) {
                                    null
                                } catch (e: TimeoutException) {
                                    null
                                }
                                // Runs whenever request.l is set, whether or not a response
                                // arrived.
                                if (request.l) {
                                    request.r()
                                }
                                if (response != null && response.a == HttpURLConnection.HTTP_OK) {
                                    try {
                                        val url = response.b().getString("url")
                                        val linkData = request.i
                                        if (linkData != null) {
                                            branch.i.put(linkData, url)
                                        }
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            } else {
                                h.b.b.e0.a("Warning: User session has not been initialized")
                            }
                        }
                    }
                } else {
                    h.b.b.e0.a("Warning: User session has not been initialized")
                }
            }

            // LiveData delivers its current value, here "", to a new observeForever observer. Each
            // tap adds another ReferralRewardEvent observer, created for the current model.
            referralLink.observeForever(ReferralRewardEvent(model))
        }
    }

    companion object {
        /**
         * Maps view ids to their index in the array that mapBindings fills: toolbar at 5 and
         * referrerNameMsg at 6.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.toolbar, 5)
            sViewsWithIds.put(R.id.referrerNameMsg, 6)
        }

    }
}
