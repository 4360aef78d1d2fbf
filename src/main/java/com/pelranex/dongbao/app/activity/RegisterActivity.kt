/*
 * Drives a phone-number sign-up screen: one button requests an SMS code, another validates the
 * form and submits the registration. A successful code request starts a 60-second countdown that
 * disables the code button. A successful registration creates a chat account in the background and
 * logs the returned user in through MyApplication. When the success dialog closes, athlete-type
 * users are sent on to authentication, and everyone else leaves the screen. Network subscriptions
 * are handed to addDisposable, and the views are bound lazily by id.
 */
package com.pelranex.dongbao.app.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.easemob.chat.EMChatManager
import com.easemob.exceptions.EaseMobException
import com.pelranex.dongbao.R
import com.pelranex.dongbao.app.MyApplication
import com.pelranex.dongbao.app.MyBaseActivity
import com.pelranex.dongbao.bean.UserBean
import com.pelranex.dongbao.common.ActivityNavigator
import com.pelranex.dongbao.common.ToastUtils
import com.pelranex.dongbao.common.UserPreferences
import com.pelranex.dongbao.net.ApiHomeServer
import com.pelranex.dongbao.net.NormalCallbackImp
import com.pelranex.dongbao.widget.CircleImageView

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.regex.Pattern

import kotterknife.bindView

class RegisterActivity : MyBaseActivity() {
    private var password: String? = null
    private var verifyCode: String? = null

    private var userType = 0
    private var lastCodeSentTime = 0L

    /**
     * Seconds left on the code button; requestPhoneCode resets it to 60 right before starting the
     * timer.
     */
    var remindTime: Int = 0
    /**
     * Ticks once a second for 60 seconds, decrementing remindTime and showing it on the button,
     * which stays unclickable until onFinish restores its label.
     */
    val remindTimeTask: CountDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            remindTime--
            txt_login_fsyzm.setClickable(false)
            txt_login_fsyzm.setText(remindTime.toString())
        }

        override fun onFinish() {
            txt_login_fsyzm.setClickable(true)
            txt_login_fsyzm.setText("获取验证码")
        }
    }

    val sp = UserPreferences

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun getHeaderType(): Int {
        return 0
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.register)
    }

    override fun initView() {
        super.initView()
        initHeader()

        register_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                clickRegister()
            }
        })
        txt_login_fsyzm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                clickGetCode()
            }
        })

    }

    fun clickGetCode() {
        register_phone.clearFocus()
        // Resending is refused until more than 60 whole seconds have passed since
        // lastCodeSentTime, using integer division: 45 s elapsed fails the check and the dialog
        // says 60 − 45 = 15.
        var currtime = System.currentTimeMillis()

        if ((currtime - lastCodeSentTime) / 1000 > 60) {
            var phone: String = register_phone.text.toString().trim { it <= ' ' }
            if (isValidPhone(phone)) {
                dialogLoadingShow("正在发送验证码")
                requestPhoneCode(phone)
            } else {
                MyApplication.getInstance().showMessage(resources.getString(R.string.phone_error))
            }
        } else {
            dialogErrorShow("${60 - (currtime - lastCodeSentTime) / 1000}秒后可重新发送验证码", null);
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 12 closes this screen, whatever the result code.
        if (requestCode == 12) {
            finish()
        }
    }

    /**
     * Reused across clicks, so each attempt overwrites the fields of the same UserBean.
     */
    private var user: UserBean = UserBean();
    fun clickRegister() {
        user.username = register_phone.text.toString().trim { it <= ' ' }
        user.nickname = register_nick.text.toString().trim { it <= ' ' }
        password = register_psd.text.toString().trim { it <= ' ' }
        verifyCode = register_code.text.toString().trim { it <= ' ' }


        // An unchecked or unknown radio choice falls back to the first option. The same holds for
        // user type, which is 0 unless the athlete button is checked (2).
        when (rg_sex.checkedRadioButtonId) {
            R.id.boy -> user.sex = "男"
            R.id.girl -> user.sex = "女"
            else -> {
                user.sex = "男"
            }
        }
        when (rg_user_style.checkedRadioButtonId) {
            R.id.style_normal -> userType = 0
            R.id.style_athlete -> userType = 2
            else -> {
                userType = 0
            }
        }

        // Checks run in this order and only the first failure is shown: empty nickname, password
        // under 6 characters, invalid phone, then a code that is not exactly 6 characters. The
        // `!!` cannot throw here because both values were just assigned.
        if (user.nickname == "") {
            ToastUtils.show(this, resources.getString(R.string.nicknull))
        } else if (password!!.length < 6) {
            ToastUtils.show(this, resources.getString(R.string.psdl))
        }else if (!isValidPhone(user.username)) {
            ToastUtils.show(this, resources.getString(R.string.phone_error))
        } else if (verifyCode!!.length != 6) {
            ToastUtils.show(this, "验证码为6位")
        } else {
            dialogLoadingShow("正在注册")
            ApiHomeServer.register(user, verifyCode!!, password!!, userType, object : NormalCallbackImp<UserBean>() {

                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                // Chat account creation is only started here and finishes asynchronously, so it
                // does not delay the login or the dialog.
                override fun onApiLoadSuccess(t: UserBean?) {
                    dialogDismiss()
                    createChatAccount()
                    MyApplication.getInstance().onUserLogin(t!!)
                    // Navigation waits for the dialog to be dismissed. RESULT_OK is set first so
                    // the caller sees success whichever branch runs.
                    dialogCompleteShow("注册成功", DialogInterface.OnDismissListener {
                        setResult(Activity.RESULT_OK)
                        if (userType == 2) {
                            // Flags that authentication is still owed, and then opens the
                            // authentication screen.
                            sp.shoudAuthenticate = true
                            ActivityNavigator.startAuthentic(activity, true)
                        } else {
                            activity.finish()
                        }
                    })
                }

                override fun onApiLoadError(msg: String) {
                    dialogDismiss()
                    dialogErrorShow(msg, null)
                }

            })
        }
    }

    /**
     * Registers a chat account keyed by sp.id on an IO thread. Success and EaseMobException both
     * become a single string emitted to the main thread, where it is only printed. Known error
     * codes get fixed messages, and any other code includes the exception message.
     */
    private fun createChatAccount() {
        Observable.create(object : ObservableOnSubscribe<String> {
            @Throws(Exception::class)
            override fun subscribe(emitter: ObservableEmitter<String>?) {

                try {
                    println(" EMChatManager   ")
                    EMChatManager.getInstance().createAccountOnServer(sp.id, "123456")
                    emitter?.onNext("注册成功")

                } catch (e1: EaseMobException) {
                    val errorCode = e1.errorCode
                    if (errorCode == -1001) {
                        emitter?.onNext("  网络异常，请检查网络！   ")

                    } else if (errorCode == -1015) {
                        emitter?.onNext("  用户已存在！   ")

                    } else if (errorCode == -1021) {
                        emitter?.onNext(" 注册失败，无权限！   ")

                    } else {
                        emitter?.onNext(" 注册失败:    " + e1.message)

                    }
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<String> {
            print(it)
        }, Consumer<Throwable> {
            print(it)
        });


    }

    /**
     * 请求短信验证码
     */
    private fun requestPhoneCode(phone: String) {
        // On success the countdown starts; on error the server message is shown in a dialog.
        // Either way the loading dialog opened by clickGetCode is dismissed.
        ApiHomeServer.getPhoneCode(phone, object : NormalCallbackImp<Any>() {
            override fun onSubscribe(d: Disposable) {
                addDisposable(d)
            }

            override fun onApiLoadSuccess(t: Any?) {

                dialogDismiss()
                dialogCompleteShow("验证码成功发送，请耐心等待", null)
                remindTime = 60
                remindTimeTask.start()

            }

            override fun onApiLoadError(msg: String) {
                dialogDismiss()
                dialogErrorShow(msg, null)
            }

        })
    }

    /**
     * Matches a string that begins with 1 and contains only digits after it.
     */
    internal var idNumPattern = Pattern.compile("^1\\d+$");

    private fun isValidPhone(phone: String): Boolean {
        // Requires exactly 11 characters as well: "13800000000" passes, while "23800000000" and
        // the 10-digit "1380000000" fail.
        return phone.length == 11 && idNumPattern.matcher(phone).find();
    }

    /**
     * Uses the phone number as both the push alias and the only tag, and does nothing for null or
     * empty input.
     */
    fun setJpushTags(phoneNum: String?) {
        var sets: MutableSet<String> = HashSet()
        if (phoneNum != null && phoneNum != "") {
            sets.add(phoneNum)
            JPushInterface.setAliasAndTags(this, phoneNum, sets, null)
        }
    }

    /**
     * Each view is looked up by id on first access through kotterknife, so these are valid only
     * after the layout has been set.
     */
    val register_sure: TextView by bindView(R.id.register_sure)

    val register_avator: CircleImageView by bindView(R.id.register_avator)

    val register_code: EditText by bindView(R.id.register_code)

    val register_nick: EditText by bindView(R.id.register_nick)

    val register_phone: EditText by bindView(R.id.register_phone)

    val register_psd: EditText by bindView(R.id.register_psd)

    val rg_sex: RadioGroup by bindView(R.id.rg_sex)

    val rg_user_style: RadioGroup by bindView(R.id.rg_user_style)

    val txt_login_fsyzm: TextView by bindView(R.id.txt_login_fsyzm)


}
