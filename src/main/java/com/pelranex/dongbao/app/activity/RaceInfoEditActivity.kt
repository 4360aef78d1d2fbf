/*
 * Lets a user create a race or edit an existing one through a form of setting items, then sends it
 * to the race API. initVariable picks the mode and the starting MRaceBean from the intent extras;
 * in edit mode loadData fetches the full record and showRaceInfo fills the form. The pickers for
 * entry type, times, address, categories and the banner photo write their choices back into the
 * items, raceBean, selectedCates or image. addRace copies the items into raceBean and validates
 * them. It then either uploads a new banner through uploadImageAndSubmit, which goes on to
 * submitRace, or calls submitRace directly, and isUploading blocks a second submit while a request
 * runs.
 */
package com.pelranex.dongbao.app.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView

import cn.qqtheme.framework.a.OptionPicker
import cn.qqtheme.framework.widget.WheelView

import com.bumptech.glide.Glide
import com.guuguo.android.lib.view.LinearList
import com.guuguo.android.lib.view.RatioImageView
import com.hwangjr.rxbus.RxBus
import com.jph.takephoto.b.TImage
import com.jph.takephoto.b.TResult
import com.pelranex.dongbao.R
import com.pelranex.dongbao.adapter.CaseSportAdapter
import com.pelranex.dongbao.app.MyBaseTakePhotoActivity
import com.pelranex.dongbao.bean.MCaseSportBean
import com.pelranex.dongbao.bean.MRaceBean
import com.pelranex.dongbao.bean.responseBean.PicUrlBean
import com.pelranex.dongbao.common.ActivityNavigator
import com.pelranex.dongbao.common.CommonString
import com.pelranex.dongbao.common.DateUtils2
import com.pelranex.dongbao.common.UIHelper
import com.pelranex.dongbao.common.UIHelper.TimePickListener
import com.pelranex.dongbao.common.UserPreferences
import com.pelranex.dongbao.net.ApiHomeServer
import com.pelranex.dongbao.net.ApiRaceServer
import com.pelranex.dongbao.net.NormalCallbackImp
import com.pelranex.dongbao.net.NormalResponseModel
import com.pelranex.dongbao.sport.SportCaseRepository
import com.pelranex.dongbao.widget.SettingItemView
import com.pelranex.dongbao.widget.area.AddressPickerDialog
import com.widget.time.WheelMain

import io.reactivex.disposables.Disposable

class RaceInfoEditActivity : MyBaseTakePhotoActivity() {
    /**
     * Set in initVariable. addRace and the click handlers use it with a non-null assertion to hide
     * the keyboard, so they rely on initVariable having run first.
     */
    private var inputMethodManager: InputMethodManager? = null
    private var viewStatus: UserPreferences? = null
    /**
     * A photo taken in takeSuccess and not yet uploaded. When it is non-null, addRace goes through
     * uploadImageAndSubmit, which clears it once the server returns a URL.
     */
    internal var image: TImage? = null
    private var addressDialog: AddressPickerDialog? = null
    /**
     * Read from the "is_add" extra, default false. In add mode the category chooser is shown and
     * success closes the screen; otherwise the record is loaded and refreshed in place.
     */
    private var isAddMode: Boolean = false
    /**
     * Set while an upload or a submit is in flight so that addRace ignores further taps. Every
     * callback in uploadImageAndSubmit and submitRace clears it.
     */
    private var isUploading: Boolean = false
    /**
     * The order matters because a picker index i is stored as entry_type i+1. Index 0 is type "1"
     * and index 1 is type "2", matching showEntryType and showRaceInfo.
     */
    private val entryTypes = arrayOf("团体赛", "个人赛")
    internal val arrayEntryType: Array<String>
        get() = entryTypes
    /**
     * Holds the record being edited. It is replaced in initVariable and in showRaceInfo, and the
     * form values are copied into it only in addRace.
     */
    private var raceBean = MRaceBean()
    /**
     * Categories returned by the chooser in onActivityResult, which addRace turns into cate_id or
     * cate_id_str.
     */
    private var selectedCates = ArrayList<MCaseSportBean>()
    private val cateAdapter = CaseSportAdapter()

    /**
     * Read from the "is_home" extra, default true. It decides whether add mode reads a bean from
     * the intent and which flag OnCateBigClick passes, and it is sent to updateRaceInfo.
     */
    private var isHomeMode = true

    override fun getLayoutId(): Int {
        return R.layout.activity_race_info_edit
    }

    override fun getMenuResId(): Int {
        return 0
    }

    /**
     * Reads the mode flags and the starting record. In edit mode, and in add mode when isHomeMode
     * is false, "ARG_RACE_BEAN" must hold an MRaceBean, because casting a missing extra throws. In
     * add mode from home, the MRaceBean created by the field initializer is kept.
     */
    override fun initVariable() {
        super.initVariable()
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        viewStatus = UserPreferences
        isAddMode = intent.getBooleanExtra(isAddKey, false)
        isHomeMode = intent.getBooleanExtra(isHomeKey, true)

        if (raceBean == null) raceBean = MRaceBean()
        if (isAddMode) {
            if (!isHomeMode) {
                raceBean = intent.getSerializableExtra("ARG_RACE_BEAN") as MRaceBean
            }
            // the result of this comparison is not used
            raceBean.entry_type == "1"
        } else {
            raceBean = intent.getSerializableExtra("ARG_RACE_BEAN") as MRaceBean
        }
    }

    /**
     * Add mode hides the read-only category item and shows the chooser, with its list bound to
     * cateAdapter. Edit mode disables the fee and bond items and hides the chooser. The right
     * button always calls addRace, and the banner shows the default drawable until showRaceInfo or
     * takeSuccess replaces it.
     */
    override fun initView() {
        if (isAddMode) {
            UIHelper.setTitle(resources.getString(R.string.ssxxgl), this)
            findViewById<SettingItemView>(R.id.siv_cate_name).visibility = View.GONE
            findViewById<SettingItemView>(R.id.siv_cate_name_choose).visibility = View.VISIBLE
            findViewById<LinearList>(R.id.ll_cate_names).visibility = View.VISIBLE
            findViewById<LinearList>(R.id.ll_cate_names).adapter = cateAdapter

        } else {
            findViewById<SettingItemView>(R.id.siv_fee).isEnabled = false
            findViewById<SettingItemView>(R.id.siv_bond).isEnabled = false
            UIHelper.setTitle(resources.getString(R.string.jbxx), this)
            findViewById<SettingItemView>(R.id.siv_cate_name_choose).visibility = View.GONE
        }

        // Any entry_type other than "2", including an unset one, shows the first label with the
        // team-count item visible.
        showEntryType(raceBean)
        UIHelper.setRightButton(resources.getString(R.string.tj), this, View.OnClickListener { addRace() })
        findViewById<ScrollView>(R.id.sv).smoothScrollTo(0, 0)

        findViewById<RatioImageView>(R.id.hdss_add_bg).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.team_bg))
    }


    /**
     * Only edit mode fetches the record, using the id of the bean from the intent; add mode keeps
     * the form as initView left it.
     */
    override fun loadData() {
        super.loadData()

        if (!isAddMode) {
            activity.dialogLoadingShow("正在获取赛事信息")
            // The subscription is registered through addDisposable. On success the loading dialog
            // closes and showRaceInfo fills the form; on error the message is shown and the items
            // stay as they were.
            ApiRaceServer.getRaceDetailData(raceBean.id, object : NormalCallbackImp<MRaceBean>() {
                override fun onApiLoadSuccess(bean: MRaceBean?) {
                    onRaceDetail(bean)
                }

                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                fun onRaceDetail(bean: MRaceBean?) {
                    dialogDismiss()
                    showRaceInfo(bean!!)
                }

                override fun onApiLoadError(errorStr: String) {
                    dialogDismiss()
                    dialogErrorShow(errorStr, null)

                }
            })

        }

    }

    /**
     * Replaces raceBean with the server record and copies its fields into the items. Timestamps go
     * through DateUtils2.formatTimestampString, and bond and fee become strings by concatenation.
     * The final showEntryType call sets the type label and the team-count visibility for both
     * types.
     */
    private fun showRaceInfo(r: MRaceBean) {
        raceBean = r
        findViewById<SettingItemView>(R.id.siv_fullname).subTitle = r.name
        findViewById<SettingItemView>(R.id.siv_shortname).subTitle = r.shortname
        val bean = SportCaseRepository.findCaseSport(r.cate_id)
        findViewById<SettingItemView>(R.id.siv_cate_name).subTitle = bean!!.name
        // Only team races ("1") get their team count filled here; for type "2" the item is hidden
        // by showEntryType below.
        if (r.entry_type == "1") {
            findViewById<SettingItemView>(R.id.siv_entry_type).subTitle = entryTypes[0]
            findViewById<SettingItemView>(R.id.siv_all_num).subTitle = r.all_num
        }
        MessageHelper.loadImage(findViewById<RatioImageView>(R.id.hdss_add_bg), CommonString.apiUrl(r.image_banner))
        findViewById<SettingItemView>(R.id.siv_sponsor).subTitle = r.zubanfang
        findViewById<SettingItemView>(R.id.siv_undertaker).subTitle = r.cengbanfang
        findViewById<SettingItemView>(R.id.siv_contact).subTitle = r.contact
        findViewById<SettingItemView>(R.id.siv_telephone).subTitle = r.admin_mobile
        findViewById<SettingItemView>(R.id.siv_per_num).subTitle = r.per_num
        findViewById<SettingItemView>(R.id.siv_address).subTitle = r.address
        findViewById<SettingItemView>(R.id.siv_bond).subTitle = "" + r.bond
        findViewById<SettingItemView>(R.id.siv_fee).subTitle = "" + r.fee
        findViewById<SettingItemView>(R.id.siv_entry_end).subTitle = DateUtils2.formatTimestampString(r.baoming_end)
        findViewById<SettingItemView>(R.id.siv_entry_start).subTitle = DateUtils2.formatTimestampString(r.baoming_start)
        findViewById<SettingItemView>(R.id.siv_race_time).subTitle = DateUtils2.formatTimestampString(r.race_start)
        showEntryType(r)
    }

    /**
     * Only the exact code "2" counts as the second type and hides the team-count item; every other
     * value shows the first label and the item.
     */
    private fun showEntryType(bean: MRaceBean) {
        if (bean.entry_type == "2") {
            findViewById<SettingItemView>(R.id.siv_entry_type).subTitle = "个人赛"
            findViewById<SettingItemView>(R.id.siv_all_num).visibility = View.GONE
        } else {
            findViewById<SettingItemView>(R.id.siv_entry_type).subTitle = "团体赛"
            findViewById<SettingItemView>(R.id.siv_all_num).visibility = View.VISIBLE
        }
    }

    // Reads and validates the form, then submits it (uploading the banner first when a new one was taken)
    fun addRace() {
        if (!isUploading) {
            inputMethodManager!!.hideSoftInputFromWindow(findViewById<SettingItemView>(R.id.siv_fullname).applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            // With one category, its id goes to cate_id. With several, each id plus a comma is
            // appended to cate_id_str, so ids 3 and 7 give "3,7,". An empty selection leaves both
            // fields as they were, and the category check below then catches that in add mode.
            if (isAddMode && selectedCates.size != 0) {
                if (selectedCates.size == 1) {
                    raceBean.cate_id = selectedCates[0].id
                } else {
                    var s1 = ""
                    for (cate in selectedCates) {
                        s1 = s1 + cate.id + ","
                    }

                    raceBean.cate_id_str = s1
                }

            }
            // Text values are trimmed of every leading and trailing char up to ' ', which covers
            // spaces and control characters.
            raceBean.name = findViewById<SettingItemView>(R.id.siv_fullname).subTitle.trim { it <= ' ' }
            raceBean.shortname = findViewById<SettingItemView>(R.id.siv_shortname).subTitle.trim { it <= ' ' }
            raceBean.zubanfang = findViewById<SettingItemView>(R.id.siv_sponsor).subTitle.trim { it <= ' ' }
            raceBean.cengbanfang = findViewById<SettingItemView>(R.id.siv_undertaker).subTitle.trim { it <= ' ' }
            raceBean.contact = findViewById<SettingItemView>(R.id.siv_contact).subTitle.trim { it <= ' ' }
            raceBean.telphone = findViewById<SettingItemView>(R.id.siv_telephone).subTitle.trim { it <= ' ' }

            raceBean.all_num = findViewById<SettingItemView>(R.id.siv_all_num).subTitle.trim { it <= ' ' }
            raceBean.per_num = findViewById<SettingItemView>(R.id.siv_per_num).subTitle.trim { it <= ' ' }

            // The picked time strings are turned into timestamps by UIHelper.DataToTime before the
            // checks below, and an empty start item stops here with a message.
            if (!TextUtils.isEmpty(findViewById<SettingItemView>(R.id.siv_entry_start).subTitle)) {
                raceBean.baoming_start = UIHelper.DataToTime(findViewById<SettingItemView>(R.id.siv_entry_start).subTitle)
            } else {
                MessageHelper.showMessage("开始报名时间未填")
                return
            }
            if (!TextUtils.isEmpty(findViewById<SettingItemView>(R.id.siv_entry_start).subTitle)) {
                raceBean.baoming_end = UIHelper.DataToTime(findViewById<SettingItemView>(R.id.siv_entry_end).subTitle)
            } else {
                MessageHelper.showMessage("结束报名时间未填")
                return
            }

            if (!TextUtils.isEmpty(findViewById<SettingItemView>(R.id.siv_entry_start).subTitle)) {
                raceBean.race_start = UIHelper.DataToTime(findViewById<SettingItemView>(R.id.siv_race_time).subTitle)
            } else {
                MessageHelper.showMessage("开始比赛时间未填")
                return
            }
            // entry_type is derived from the shown label only when the picker never set it: the
            // second label gives "2" and anything else gives "1".
            if (TextUtils.isEmpty(raceBean.entry_type)) {
                if (findViewById<SettingItemView>(R.id.siv_entry_type).subTitle == "个人赛") {
                    raceBean.entry_type = "2"
                } else {
                    raceBean.entry_type = "1"
                }
            }
            // Unlike the text fields above, address, bond and fee are copied without trimming.
            raceBean.address = findViewById<SettingItemView>(R.id.siv_address).subTitle
            raceBean.bond = findViewById<SettingItemView>(R.id.siv_bond).subTitle
            raceBean.fee = findViewById<SettingItemView>(R.id.siv_fee).subTitle

            // In add mode one category (cate_id) or several (cate_id_str) must be picked.
            if (isAddMode && raceBean.cate_id.isNullOrEmpty() && raceBean.cate_id_str.isNullOrEmpty()) {
                MessageHelper.showMessage("类别未选")
                return
            }
            // A banner is required: either a newly taken photo waiting in image or a URL already
            // on the record.
            if (image == null && raceBean.image_banner.isNullOrEmpty()) {
                MessageHelper.showMessage("图片未传")
                return
            }
            // The checks run in this order, and the first failing one shows its message and
            // returns. raceBean keeps the values copied so far, and nothing is sent.
            if (TextUtils.isEmpty(raceBean.name)) {
                MessageHelper.showMessage("全称未填")
                return
            }
            if (TextUtils.isEmpty(raceBean.shortname)) {
                MessageHelper.showMessage("简称未填")
                return
            }
            if (TextUtils.isEmpty(raceBean.zubanfang)) {
                MessageHelper.showMessage("主办方未填")
                return
            }
            if (TextUtils.isEmpty(raceBean.cengbanfang)) {
                MessageHelper.showMessage("承办方未填")
                return
            }
            if (TextUtils.isEmpty(raceBean.contact)) {
                MessageHelper.showMessage("联系人未填")
                return
            }
            if (TextUtils.isEmpty(raceBean.address)) {
                MessageHelper.showMessage("比赛地点未填")
                return
            }

            // The team count is required only for team races (entry_type "1").
            if (raceBean.entry_type == "1" && TextUtils.isEmpty(raceBean.all_num)) {
                MessageHelper.showMessage("限报队数未填")
                return
            }
            if (TextUtils.isEmpty(raceBean.per_num)) {
                MessageHelper.showMessage("限报人数未填")
                return
            }


            if (TextUtils.isEmpty(raceBean.baoming_start)) {
                MessageHelper.showMessage("开始报名时间未填")
                return
            }
            if (TextUtils.isEmpty(raceBean.baoming_end)) {
                MessageHelper.showMessage("结束报名时间未填")
                return
            }
            if (TextUtils.isEmpty(raceBean.race_start)) {
                MessageHelper.showMessage("开始比赛时间未填")
                return
            }
            // Timestamps are compared as Ints. Registration may end at its start time but not
            // before it, and the race may start when registration ends but not earlier. For
            // example, start 100, end 200 and race 150 pass the first check and fail the second.
            if (raceBean.baoming_start!!.toInt() > raceBean.baoming_end!!.toInt()) {
                MessageHelper.showMessage("开始报名时间应该小于结束报名时间")
                return
            }
            if (raceBean.race_start!!.toInt() < raceBean.baoming_end!!.toInt()) {
                MessageHelper.showMessage("结束报名应该小于比赛时间")
                return
            }




            // A pending photo is uploaded first and the submit follows from the upload callback;
            // otherwise the existing banner URL is sent as it is.
            if (image != null) {
                uploadImageAndSubmit(raceBean)
            } else {
                submitRace(raceBean)
            }

        }

    }

    /**
     * Sends the record together with both mode flags, and keeps isUploading set until one of the
     * callbacks below answers.
     */
    private fun submitRace(bean: MRaceBean) {
        isUploading = true
        dialogLoadingShow("正在提交")
        ApiRaceServer.updateRaceInfo(isAddMode, isHomeMode, bean, object : NormalCallbackImp<Any>() {
            override fun onSubscribe(d: Disposable) {
                addDisposable(d)
            }

            // Add mode closes the screen. Edit mode posts the returned bean on RxBus under
            // "EVENT_UP_RACE_INFO" and redraws the form from it, so the response body must be an
            // MRaceBean.
            override fun onApiLoadSuccess(bean: Any?) {
                dialogDismiss()
                if (isAddMode) {
                    activity.finish()
                } else {
                    RxBus.get().post("EVENT_UP_RACE_INFO", bean!!)
                    showRaceInfo(bean as MRaceBean)
                }
                isUploading = false
            }

            // Shows the msg of the response data in a completion dialog whose dismiss listener
            // does nothing; both modes behave the same.
            override fun onApiLoadSuccessResponseAll(responseBean: NormalResponseModel<Any>) {
                super.onApiLoadSuccessResponseAll(responseBean)
                if (isAddMode) {
                    dialogCompleteShow(responseBean!!.data.msg, DialogInterface.OnDismissListener { })
                } else {
                    dialogCompleteShow(responseBean!!.data.msg, DialogInterface.OnDismissListener { })
                }
                isUploading = false
            }

            // Here the screen is finished in both modes after the message is shown, whereas
            // onApiLoadSuccess finishes only in add mode.
            override fun onApiLoadSuccessWithMsg(msg: String) {
                super.onApiLoadSuccessWithMsg(msg)
                if (isAddMode) {
                    dialogCompleteShow(msg, DialogInterface.OnDismissListener { })
                } else {
                    dialogCompleteShow(msg, DialogInterface.OnDismissListener { })
                }
                dialogDismiss()
                isUploading = false
                finish()
            }

            // Leaves raceBean and image as they are, so the user can tap submit again.
            override fun onApiLoadError(errorStr: String) {
                dialogDismiss()
                dialogErrorShow(errorStr, null)
                isUploading = false
            }
        })
    }

    /**
     * Uploads the original path of the pending photo to CommonString.UpLoadAddRacePicUrl, then
     * stores the returned URL in b.image_banner and submits b.
     */
    private fun uploadImageAndSubmit(b: MRaceBean) {
        isUploading = true
        dialogLoadingShow("正在上传图片")
        ApiHomeServer.upLoadImg(CommonString.UpLoadAddRacePicUrl, image!!.originalPath, object : NormalCallbackImp<PicUrlBean>() {
            override fun onApiLoadSuccess(bean: PicUrlBean?) {
                onPicUrl(bean)
            }

            override fun onSubscribe(d: Disposable) {
                addDisposable(d)
            }

            // image is cleared, so a retry after a failed submit sends the stored URL instead of
            // uploading again. isUploading is cleared just before submitRace sets it again.
            fun onPicUrl(bean: PicUrlBean?) {
                dialogDismiss()
                b.image_banner = bean!!.url
                image = null
                isUploading = false
                isUploading = false
                submitRace(b)
            }

            // After a failed upload nothing is submitted and no error dialog is shown. image stays
            // set, so the next addRace tries the upload again.
            override fun onApiLoadError(errorStr: String) {
                dialogDismiss()
                isUploading = false
            }
        })
    }


    /**
     * Opens the category chooser with the current selection; the Boolean passed is the inverse of
     * isHomeMode.
     */
    fun OnCateBigClick(v: View) {
        if (isHomeMode) {
            ActivityNavigator.startRaceCateChoose(false, selectedCates, activity)
        } else {
            ActivityNavigator.startRaceCateChoose(true, selectedCates, activity)
        }
    }

    /**
     * Only request code 1 with RESULT_OK and non-null data is handled, and the returned list
     * replaces selectedCates. The adapter is refreshed only for a non-empty list, so an empty
     * result leaves the old rows on screen while selectedCates becomes empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    selectedCates = data.getSerializableExtra(RaceCateChooseActivity.SELECTED_CATE) as ArrayList<MCaseSportBean>
                    if (selectedCates.size > 0) {
                        cateAdapter.setNewData(selectedCates)
                    }

                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Keeps the photo for the next addRace, which uploads it, and previews it at once from its
     * original path with Glide.
     */
    override fun takeSuccess(result: TResult) {
        super.takeSuccess(result)
        image = result.image
        Glide.with(activity).load(result.image.originalPath).into(findViewById<RatioImageView>(R.id.hdss_add_bg))
    }


    /**
     * Both dialog buttons use the same image uri and the same crop options; they differ only in
     * which takePhoto call they make.
     */
    private fun showPhotoPicker() {
        val uri = createImageUri()
        dialogTakePhotoShow(DialogInterface.OnClickListener { di, which -> takePhoto.b(uri, createCropOptions(2000, 800, false)) }, DialogInterface.OnClickListener { di, which -> takePhoto.a(uri, createCropOptions(2000, 800, false)) })
    }

    fun OnAddBgClick(v: View) {
        inputMethodManager!!.hideSoftInputFromWindow(findViewById<SettingItemView>(R.id.siv_fullname).applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        showPhotoPicker()
    }

    /**
     * In add mode the wheel starts at the first entry; in edit mode it starts at the label now
     * shown. The chosen index i is saved as entry_type i+1 (index 1 gives "2"), and showEntryType
     * updates the label and the team-count item at once.
     */
    fun OnEntryClick(v: View) {
        val picker = OptionPicker(this, entryTypes)
        picker.c(2)
        if (isAddMode){
            picker.a(0)
        }else{
            picker.a(findViewById<SettingItemView>(R.id.siv_entry_type).subTitle)
        }
        picker.b(14)
        picker.a(WheelView.a_2(0f))
        picker.a(object : OptionPicker.a_3 {
            override fun a(index: Int, item: String) {
                raceBean.entry_type = "" + (index + 1).toString()
                showEntryType(raceBean)
            }
        })
        picker.f()
        inputMethodManager!!.hideSoftInputFromWindow(findViewById<SettingItemView>(R.id.siv_fullname).applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)

    }


    /**
     * Shared by all three time items. The clicked item's current text seeds the picker, and
     * TimeSelectListener writes the chosen time back into that same item for addRace to parse.
     */
    fun OnTimeClick(v: View) {
        val view = v as SettingItemView
        inputMethodManager!!.hideSoftInputFromWindow(findViewById<SettingItemView>(R.id.siv_fullname).applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        UIHelper.showTimePicker(this, view.subTitle, false, TimeSelectListener(view))
    }

    /**
     * Builds a new dialog on each click and keeps it in addressDialog so the callback can reach
     * it. Only the confirm button writes the address and closes the dialog; other clicks are
     * ignored.
     */
    fun OnAddressClick(v: View) {
        addressDialog = AddressPickerDialog(this, object : AddressPickerDialog.AddressPickCallback {
            override fun onClick(view: View?) {
                when (view!!.id) {
                    R.id.btn_confirm -> {
                        findViewById<SettingItemView>(R.id.siv_address).subTitle = addressDialog!!.selectedAddress()
                        addressDialog!!.cancel()
                    }
                }

            }
        })
        addressDialog!!.show()
    }


    /**
     * Nested rather than inner, so it holds only the target item and not the activity; it writes
     * main.time into the subtitle unchanged.
     */
    private class TimeSelectListener(private val view: SettingItemView) : TimePickListener {
        override fun onTimeSelected(di: DialogInterface, i: Int, main: WheelMain) {
            view.subTitle = main.time
        }
    }

    /**
     * Keys of the intent extras read in initVariable.
     */
    companion object {
        val isAddKey = "is_add"
        val isHomeKey = "is_home"
    }

}
