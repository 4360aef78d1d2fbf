/*
 * Runs the real-name identity screen. It collects name, birthday, sex, phone, ID number and two ID
 * card photos, checks them, uploads any newly picked photos and then submits the record. When
 * launched with the intent flag set to false, it first fetches the stored identity record, fills
 * the form with it and sets the step highlighting, cover view and status text from the record's
 * status. currentUserAuthBean is the shared state: loaded data lands in it, submitForm copies the
 * form into it, uploads replace its picture fields with server URLs, and applyIdentityRequest
 * sends it. Photo picking is split between onClick, which records which side is being picked, and
 * takeSuccess, which stores the image for that side.
 */
package com.pelranex.dongbao.app.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.flyco.dialog.listener.OnBtnClickL
import com.jph.takephoto.model.TImage
import com.jph.takephoto.model.TResult
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyBaseTakePhotoActivity
import com.pelranex.dongbao.bean.UserAuthBean
import com.pelranex.dongbao.bean.responseBean.PicUrlBean
import com.pelranex.dongbao.common.CommonString
import com.pelranex.dongbao.common.DialogBuilder
import com.pelranex.dongbao.common.ToastUtils
import com.pelranex.dongbao.common.UserPreferences
import com.pelranex.dongbao.net.ApiHomeServer
import com.pelranex.dongbao.net.NormalCallbackImp
import io.reactivex.disposables.Disposable
import kotterknife.bindView
import java.util.regex.Pattern

class AuthenticActivity : MyBaseTakePhotoActivity(), View.OnClickListener {
    //审核中或已通过时显示的遮罩
    private val coverView: View by bindView(R.id.v_cover_view)
    /**
     * Each of these getters calls findViewById on every access instead of caching the view, unlike
     * the lateinit fields filled in initView.
     */
    private val tv_status_1: TextView get() = findViewById(R.id.tv_status_1)
    private val tv_status_2: TextView get() = findViewById(R.id.tv_status_2)
    private val tv_status_3: TextView get() = findViewById(R.id.tv_status_3)
    private val tv_error: TextView get() = findViewById(R.id.tv_error)
    private val messageHelper = MessageHelper()
    //图片
    private lateinit var cardPic1View: ImageView
    private lateinit var cardPic2View: ImageView
    //表单
    private lateinit var realNameEdit: EditText
    private lateinit var birthdayView: TextView
    private lateinit var sexView: TextView
    private lateinit var phoneEdit: EditText
    private lateinit var idcardEdit: EditText
    //已选图片
    private var frontImage: TImage?=null
    private var backImage: TImage?=null
    /**
     * Null until one of the card image views is clicked; true means the front card (cardPic1View),
     * false the back.
     */
    private var isFrontPicked: Boolean?=null
    private val userState=UserPreferences.instance

    companion object {
        /**
         * This string is the intent extra key read in initVariable; argType exposes it read-only
         * to callers that build the launch intent.
         */
        private var argTypeKey= "ARG_TYPE_NO_AUTHENTIC"
        val argType get() =argTypeKey
    }

    internal val arrayIte = arrayOf("男", "女")
    /**
     * Defaults to true, which skips the fetch in loadData and leaves the form empty for a first
     * application.
     */
    private var needAuthCheck=true
    /**
     * Holds the loaded record and later the submitted values; it starts as an empty bean so
     * getMenuResId and submitForm can read it before anything is loaded.
     */
    private var currentUserAuthBean: UserAuthBean = UserAuthBean ()


    override fun getLayoutId(): Int {
        return R.layout.activity_authentic
    }

    override fun getHeaderType(): Int {
        return 0
    }

    override fun initVariable() {
        super.initVariable()
        // A missing extra counts as true, so only an explicit false loads the existing identity.
        needAuthCheck=intent.getBooleanExtra(argType,true)


    }

    override fun getTitleText(): String {
        return resources.getString(R.string.smrz)
    }
    override fun getMenuResId(): Int {
        // The submit menu appears only when no status is known yet or the status is "2", the case
        // showAuthInfo shows with the reason text; statuses "1" and "3" get no menu (0).
        return if (TextUtils.isEmpty(currentUserAuthBean.status) || currentUserAuthBean.status=="2") R.menu.menu_submit else 0
    }

    override fun loadData() {
        super.loadData()
        // Loads the existing record; on error the cover is hidden so the form can still be edited,
        // and a null bean leaves the form as it is.
        if (!needAuthCheck) {
            activity.dialogLoadingShow("加载中")
            ApiHomeServer.getUserIdentity(object : NormalCallbackImp<UserAuthBean>() {
                override fun onApiLoadSuccess(bean: UserAuthBean?) {
                    dialogDismiss()
                    if (bean == null) return
                    showAuthInfo(bean)
                }

                override fun onApiLoadError(msg: String) {
                    dialogDismiss()
                    activity.dialogErrorShow(msg, null)
                    coverView.visibility = View.GONE
                }

                override fun onSubscribe(disposable: Disposable) {
                    addDisposable(disposable)
                }
            })
        } else {
            coverView.visibility = View.GONE
        }
    }

    //审核状态显示在标题栏右侧
    private fun setStatusText(text: String) = setRightTxt(text, null)

    private fun showAuthInfo(bean:UserAuthBean) {
        // Stored first so that later reads of the status, such as getMenuResId after the menu is
        // invalidated, see the new record.
        currentUserAuthBean = bean
        supportInvalidateOptionsMenu()
        // All three step labels are reset to the inactive look before the status branch highlights
        // one, so a reload never leaves an old highlight.
        tv_status_1.setBackgroundResource(R.drawable.rz1)
        tv_status_2.setBackgroundResource(R.drawable.rz1)
        tv_status_3.setBackgroundResource(R.drawable.rz1)
        tv_status_1.setTextColor(ContextCompat.getColor(activity, R.color.home_gry))
        tv_status_2.setTextColor(ContextCompat.getColor(activity, R.color.home_gry))
        tv_status_3.setTextColor(ContextCompat.getColor(activity, R.color.home_gry))
        // Statuses "1" and "3" show the cover over the form; "2" hides it and shows bean.reason in
        // tv_error; any other value only resets the steps and sets no status text.
        when (bean.status) {
            "1" -> {
                tv_status_1.setBackgroundResource(R.drawable.re2)
                tv_status_1.setTextColor(ContextCompat.getColor(activity, R.color.white))
                coverView.visibility = View.VISIBLE
                setStatusText("申请中")
            }
            "2" -> {
                tv_status_1.setBackgroundResource(R.drawable.re2)
                tv_status_1.setTextColor(ContextCompat.getColor(activity, R.color.white))
                coverView.visibility = View.GONE
                setStatusText("被拒绝")
                tv_error.visibility = View.VISIBLE
                tv_error.text = bean.reason
                tv_error.text = bean.reason
            }
            "3" -> {
                tv_status_3.setBackgroundResource(R.drawable.re2)
                tv_status_3.setTextColor(ContextCompat.getColor(activity, R.color.white))
                coverView.visibility = View.VISIBLE
                setStatusText("已通过")
            }
            else->{}
        }
        // Fields are filled whatever the status; the card images load from URLs that
        // CommonString.getImageUrl builds from the stored picture values.
        realNameEdit.setText(bean.real_name)
        birthdayView.text = bean.birthday
        sexView.text = bean.sex
        phoneEdit.setText(bean.contact_phone)
        idcardEdit.setText(bean.idcard)
        val requestPic1 = Glide.with(activity).load(CommonString.getImageUrl(bean.card_pic_1))
        requestPic1.into(cardPic1View)
        val requestPic2 = Glide.with(activity).load(CommonString.getImageUrl(bean.card_pic_2))
        requestPic2.into(cardPic2View)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = true
        when (item.itemId) {
            // Both this menu item and the title-bar text set in initView lead to submitForm.
            R.id.menu_submit -> submitForm()
            else -> result = super.onOptionsItemSelected(item)
        }
        return result
    }

    /**提交实名认证申请
     */
    private fun submitAuth() {
        // The loading dialog opened here stays up through the whole upload chain and is dismissed
        // only by the final request's callbacks or an upload error.
        dialogLoadingShow("请稍等")
        // The front photo is uploaded before the back one, and the identity request goes last. For
        // example, with only a new back photo picked, the chain is back upload then
        // applyIdentityRequest; with no new photos it submits at once with the picture values
        // already in the bean.
        when{frontImage != null -> {
            uploadCardImage(isFront = true)
        }backImage != null -> {
            uploadCardImage(isFront = false)
        }else->{
            applyIdentityRequest()
        }}
    }

    private fun uploadCardImage(isFront: Boolean) {
        val uploadUrl = CommonString.UpLoadIdentityUrl
        // Callers only pass a side whose TImage is non-null, since submitAuth and the
        // front-success branch check it first.
        val imagePath = if (isFront) frontImage!!.originalPath else backImage!!.originalPath
        ApiHomeServer.upLoadImg(uploadUrl, imagePath, object : NormalCallbackImp<PicUrlBean>() {
            override fun onApiLoadSuccess(bean: PicUrlBean?) {
                if (isFront) {
                    // The server URL replaces the local path that submitForm put into the bean, so
                    // the request carries the uploaded address.
                    currentUserAuthBean.card_pic_1 = bean!!.url
                    if (backImage != null) uploadCardImage(false) else applyIdentityRequest()
                } else {
                    currentUserAuthBean.card_pic_2 = bean!!.url
                    applyIdentityRequest()
                }
            }

            override fun onApiLoadError(msg: String) {
                // Upload failure dismisses the loading dialog, and the rest of the chain is
                // abandoned.
                dialogDismiss()
                activity.dialogErrorShow(msg, null)
            }

            override fun onSubscribe(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

    private fun applyIdentityRequest() {
        ApiHomeServer.applyIdentity(currentUserAuthBean, object : NormalCallbackImp<Any>() {
            override fun onApiLoadSuccess(result: Any?) {
                dialogDismiss()
                // Clearing shoudAuthenticate also stops onBackPressed from showing the skip
                // warning.
                userState.shoudAuthenticate = false
                activity.setResult(Activity.RESULT_OK)
                // The screen finishes only when the completion dialog is dismissed, after
                // RESULT_OK has been set.
                activity.dialogCompleteShow("提交成功",
                        DialogInterface.OnDismissListener { activity.finish() })
            }

            override fun onApiLoadError(msg: String) {
                dialogDismiss()
                activity.dialogErrorShow(msg, null)
            }

            override fun onSubscribe(disposable: Disposable) {
                addDisposable(disposable)
            }
        })
    }

    override fun takeSuccess(result: TResult?) {
        // A null result is ignored, so the current images stay unchanged.
        if (result != null) {
            super.takeSuccess(result)
            // isFrontPicked is set in onClick before the picker dialog opens and is kept in the
            // saved instance state, so a recreated screen still has it.
            if (isFrontPicked!!) {
                frontImage = result.image
                Glide.with(activity).load(result.image.originalPath).into(cardPic1View)
            } else {
                backImage = result.image
                Glide.with(activity).load(result.image.originalPath).into(cardPic2View)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The flag is only written once a side has been picked, so restore can use containsKey to
        // tell an unset flag from false.
        isFrontPicked?.let { outState.putBoolean("isFrontPicked", it) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("isFrontPicked")) {
            isFrontPicked = savedInstanceState.getBoolean("isFrontPicked")
        }
    }

    private fun showTakePhotoDialog() {
        // One uri serves both dialog buttons; each button calls a takePhoto method with it and the
        // same crop options.
        val uri = createImageUri()

        dialogTakePhotoShow(DialogInterface.OnClickListener { _, _ -> takePhoto.b(uri, createCropOptions(1800, 1000, false)) },
                DialogInterface.OnClickListener { _, _ -> takePhoto.a(uri, createCropOptions(1800, 1000, false)) })
    }

    override fun initView() {
        initHeader()
        ToastUtils.setTitleRightText("提交",this, View.OnClickListener { submitForm() })
        cardPic1View = findViewById(R.id.auth_card_pic_1) as ImageView
        cardPic2View = findViewById(R.id.auth_card_pic_2) as ImageView
        realNameEdit = findViewById(R.id.auth_realname) as EditText
        birthdayView = findViewById(R.id.auth_birthday) as TextView
        sexView = findViewById(R.id.auth_sex) as TextView
        phoneEdit = findViewById(R.id.auth_phone) as EditText
        idcardEdit = findViewById(R.id.auth_idcard) as EditText
        cardPic1View.setOnClickListener(this)
        cardPic2View.setOnClickListener(this)
        birthdayView.setOnClickListener(this)
    }

    private fun submitForm() {
        // Each value is trimmed of characters up to and including space, so a field holding only
        // spaces becomes "" and fails the emptiness checks below.
        currentUserAuthBean.real_name = realNameEdit.text.toString().trim { it <= ' ' }
        currentUserAuthBean.birthday = birthdayView.text.toString().trim { it <= ' ' }
        currentUserAuthBean.sex = sexView.text.toString().trim { it <= ' ' }
        currentUserAuthBean.contact_phone = phoneEdit.text.toString().trim { it <= ' ' }
        currentUserAuthBean.idcard = idcardEdit.text.toString().trim { it <= ' ' }
        // The local path of a newly picked photo is written in so the picture checks pass;
        // uploadCardImage swaps it for the server URL later. Without a new photo, the value from a
        // loaded record stays.
        frontImage?.let { currentUserAuthBean.card_pic_1 = frontImage?.originalPath }
        backImage?.let { currentUserAuthBean.card_pic_2 = backImage?.originalPath }
        // The ID pattern takes six digits, an optional 18/19/20 century, a two-digit year, a month
        // starting with 0 or 1, a day starting with 0 to 3, three digits and an optional final
        // digit or X. Both a 15-digit value like 110105491231002 and an 18-digit one like
        // 11010519491231002X match.
        val pattern = Pattern.compile("^(\\d{6})(18|19|20)?(\\d{2})([01]\\d)([0123]\\d)(\\d{3})(\\d|X)?\$")
        // The phone pattern takes 11 digits whose first three come from the listed prefixes, for
        // example 138 followed by eight digits; the length check before it shows the same message.
        val pattern1 = Pattern.compile("^(13[0-9]|15[012356789]|17[0-9]|18[0-9]|14[57])[0-9]{8}$")
        when{
            currentUserAuthBean.real_name=="" -> {
                messageHelper.show(resources.getString(R.string.truenamenull))
                return
            }
            currentUserAuthBean.birthday=="" -> {
                messageHelper.show(resources.getString(R.string.bithnull))
                return
            }
            currentUserAuthBean.sex=="" -> {
                messageHelper.show("性别未填")
                return
            }
            // The checks run in order and stop at the first failure, so only one message is shown
            // per attempt.
            currentUserAuthBean.contact_phone!!.length != 11 -> {
                messageHelper.show(resources.getString(R.string.phone_error))
                return
            }
            !pattern1.matcher(currentUserAuthBean.contact_phone!!).find() -> {
                messageHelper.show(resources.getString(R.string.phone_error))
                return
            }
            currentUserAuthBean.idcard=="" -> {
                messageHelper.show("身份证号未填")
                return
            }
            !pattern.matcher(currentUserAuthBean.idcard!!).find() -> {
                messageHelper.show("身份证号有误")
                return
            }
            // Both pictures must have some value, either a loaded one or a newly picked local
            // path.
            currentUserAuthBean.card_pic_1==null || currentUserAuthBean.card_pic_1!!.isEmpty() ->{
                messageHelper.show("身份证正面未传")
                return
            }
            currentUserAuthBean.card_pic_2==null || currentUserAuthBean.card_pic_2!!.isEmpty() ->{
                messageHelper.show("身份证反面未传")
                return
            }
            else->submitAuth()

        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.auth_card_pic_1 -> {
                // The side is recorded before the dialog opens because takeSuccess reads it to
                // decide which image to set.
                isFrontPicked = true
                showTakePhotoDialog()
            }
            R.id.auth_card_pic_2 -> {
                isFrontPicked = false
                showTakePhotoDialog()
            }
            // The picker starts from the current birthday text and writes the chosen time back
            // into birthdayView.
            R.id.auth_birthday -> ToastUtils.showTimePicker(this,(v as TextView).text.toString(), false,
                ToastUtils.TimePickListener { _, _, wheelMain -> birthdayView.text = wheelMain.getTime() })
            else -> {
            }
        }
    }

    fun OnSexClick(v: View) {
        // The chosen entry of arrayIte is written into sexView as shown; the cancel button has no
        // listener.
        DialogBuilder.Builder(this)
                .setTitle("选择性别")
                .setNegativeButton(resources.getString(R.string.cancel), null)
                .setItems(arrayIte, DialogInterface.OnClickListener { dialog, which -> sexView.text = arrayIte[which] })
                .show()
    }

    override fun onBackPressed() {
        // While shoudAuthenticate is set, back shows a skip warning instead of closing; choosing
        // skip clears the flag, returns RESULT_CANCELED and finishes.
        if (userState.shoudAuthenticate) {
            activity.dialogWarningShow("如跳过该步骤，您将以普通用户身份注册", "取消", "跳过", OnBtnClickL {
                userState.shoudAuthenticate = false
                setResult(Activity.RESULT_CANCELED)
                activity.finish()
            })
        }else{ super.onBackPressed()}

    }
}
