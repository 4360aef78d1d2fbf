/*
 * Shows a form for registering a coach under an institution, either editable or read-only.
 * initVariable reads the institution id, the edit flag and an optional existing leader record from
 * the intent. initView wires the four image slots and four text fields and, in read-only mode,
 * fills them from that record. loadData fetches the user's verified identity and pre-fills the
 * name, ID number and ID card photos. Submitting validates the form, then uploadPics uploads the
 * chosen images one at a time through chained callbacks, storing each returned URL, and finally
 * submitLeader sends all fields and URLs; slots 0 to 3 (avatar, coach certificate, ID front, ID
 * back) key both selectedMedia and imageTypes.
 */
package com.pelranex.dongbao.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.d.c_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.AdBean;
import com.pelranex.dongbao.bean.NewTyjgRealUserBean;
import com.pelranex.dongbao.bean.TyjgLeaderBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.util.FileUtil;
import com.pelranex.dongbao.util.IdCardValidator;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.yalantis.ucrop.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewTyjgLeaderEditActivity extends MyBaseActivity implements View.OnClickListener,
        c_2.a_2 {
    private String institutionId;
    private ImageView headImg;
    private EditText realNameEdit;
    private EditText levelEdit;
    private EditText codeEdit;
    private ImageView leaderImg;
    private EditText idCardEdit;
    private ImageView idFrontImg;
    private ImageView idBackImg;
    private com.luck.picture.lib.d.a_2 pictureSelector;
    private String leaderAvatorPath;
    private String leaderPicPath;
    private String cardPic1Path;
    private String cardPic2Path;
    /**
     * Slot of the image picker currently open, set in onClick and read in onSelectSuccess; -1
     * until a picker has been opened.
     */
    private int selectedType = -1;
    /**
     * Upload order of the slots, indexed by uploadIndex; the slot number read here decides which
     * path field receives the uploaded URL.
     */
    private int[] imageTypes = new int[]{0, 1, 2, 3};
    /**
     * Position in imageTypes of the upload in flight; reset to 0 before submitLeader so a later
     * submit starts again from the avatar.
     */
    private int uploadIndex = 0;
    /**
     * Set false by loadData when stored ID card photos exist, which makes uploadPics stop at slot
     * 2 and submit with the stored paths instead of uploading.
     */
    private boolean cardPicsEmpty = true;
    private boolean canEdit = true;

    private TyjgLeaderBean leader;
    /**
     * Chosen images keyed by slot 0 to 3; validateForm requires all four keys and its size marks
     * the end of the upload chain.
     */
    private HashMap<Integer, LocalMedia> selectedMedia = new HashMap<>();

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leader_edit;
    }

    @Override
    protected String getTitleText() {
        return "教练注册信息";
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        institutionId = getIntent().getStringExtra("id");
        // Defaults to editable when the extra is absent.
        canEdit = getIntent().getBooleanExtra("can_edit", true);
        leader = (TyjgLeaderBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        // The submit button exists only in edit mode; the progress dialog it opens is closed by an
        // upload error, a submit error or a successful submit.
        if (canEdit) {
            setRightTxt("提交", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (validateForm()) {
                        showPleaseDialog("正在提交");
                        uploadPics();
                    }
                }
            });
        }

        headImg = findViewById(R.id.leader_head_img);
        headImg.setOnClickListener(this);

        realNameEdit = findViewById(R.id.realname);
        levelEdit = findViewById(R.id.leader_lv);
        codeEdit = findViewById(R.id.leader_code);
        leaderImg = findViewById(R.id.leader_img);
        leaderImg.setOnClickListener(this);
        idCardEdit = findViewById(R.id.id_card_num);
        idFrontImg = findViewById(R.id.id_img_z);
        idFrontImg.setOnClickListener(this);
        idBackImg = findViewById(R.id.id_img_f);
        idBackImg.setOnClickListener(this);

        // Read-only mode disables clicks and focus so no picker opens and no field can be changed.
        if (!canEdit) {
            headImg.setClickable(false);
            leaderImg.setClickable(false);
            idFrontImg.setClickable(false);
            idBackImg.setClickable(false);

            realNameEdit.setFocusable(false);
            levelEdit.setFocusable(false);
            codeEdit.setFocusable(false);
            idCardEdit.setFocusable(false);

            if (leader != null) {
                // Stored image paths are relative, so each is prefixed with ApiConfig.apiBaseUrl
                // before loading.
                MyApplication.getInstance().loadImage(R.drawable.sctp, headImg, ApiConfig.apiBaseUrl + leader.getLeader_avator());
                MyApplication.getInstance().loadImage(R.drawable.sctp, leaderImg, ApiConfig.apiBaseUrl + leader.getLeader_pic());
                MyApplication.getInstance().loadImage(R.drawable.sctp, idFrontImg, ApiConfig.apiBaseUrl + leader.getCard_pic_1());
                MyApplication.getInstance().loadImage(R.drawable.sctp, idBackImg, ApiConfig.apiBaseUrl + leader.getCard_pic_2());

                realNameEdit.setText(leader.getReal_name());
                levelEdit.setText(leader.getLeader_level());
                codeEdit.setText(leader.getLeader_code());
                idCardEdit.setText(leader.getIdcard());
            }
        }
    }

    /**
     * Uploads the image for imageTypes[uploadIndex]; on success it records the URL and calls
     * itself with the next index, and after the last index it calls submitLeader. Example: with
     * four selected images, indexes 0, 1, 2 and 3 upload in turn and index 3 triggers the submit.
     * An upload error dismisses the dialog and ends the chain, leaving uploadIndex at the failed
     * slot.
     */
    private void uploadPics() {
        NormalCallbackImp callbackImp = new NormalCallbackImp<AdBean>() {
            @Override
            public void onApiLoadSuccess(AdBean data) {
                super.onApiLoadSuccess(data);
                switch (imageTypes[uploadIndex]) {
                    case 0:
                        leaderAvatorPath = data.url;
                        break;
                    case 1:
                        leaderPicPath = data.url;
                        break;
                    case 2:
                        cardPic1Path = data.url;
                        break;
                    case 3:
                        cardPic2Path = data.url;
                        break;
                }
                // The last index is selectedMedia.size() - 1, so with four slots the chain submits
                // after index 3.
                if (uploadIndex == selectedMedia.size() - 1) {
                    uploadIndex = 0;
                    submitLeader();
                } else {
                    uploadIndex++;
                    uploadPics();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                NewTyjgLeaderEditActivity.this.addDisposable(disposable);
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                dismissPleaseDialog();
                ToastUtils.a(NewTyjgLeaderEditActivity.this, msg);
            }
        };
        // ID card photos already stored on the server are not uploaded again
        if ((imageTypes[uploadIndex] == 2 || imageTypes[uploadIndex] == 3) && !cardPicsEmpty) {
            // Slots 0 and 1 are already uploaded at this point, so the submit uses cardPic1Path
            // and cardPic2Path as set by loadData.
            uploadIndex = 0;
            submitLeader();
        } else {
            ArrayList<byte[]> fileList = new ArrayList<>();
            // If reading the compressed file fails, the stack trace is printed and the request
            // goes out with an empty file list.
            try {
                fileList.add(FileUtil.a(selectedMedia.get(imageTypes[uploadIndex]).getCompressPath()));
            } catch (IOException err) {
                err.printStackTrace();
            }
            HashMap<String, String> params = new HashMap<>();
            ApiOtherActivityServer.INSTANCE.upLoadAddInstitutionPic(fileList, params, callbackImp);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one toast and
     * returning false; the ID number is checked with IdCardValidator only after it is known to be
     * non-empty.
     */
    private boolean validateForm() {
        boolean validated = false;
        if (TextUtils.isEmpty(realNameEdit.getText())) {
            realNameEdit.setFocusable(true);
            ToastUtils.a(this, "请填写真实姓名");
        } else if (TextUtils.isEmpty(levelEdit.getText())) {
            levelEdit.setFocusable(true);
            ToastUtils.a(this, "请填写教练等级");
        } else if (TextUtils.isEmpty(codeEdit.getText())) {
            codeEdit.setFocusable(true);
            ToastUtils.a(this, "请填写教练证件号");
        } else if (TextUtils.isEmpty(idCardEdit.getText())) {
            idCardEdit.setFocusable(true);
            ToastUtils.a(this, "请填写身份证号");
        } else if (!new IdCardValidator().isValid(idCardEdit.getText() + "")) {
            idCardEdit.setFocusable(true);
            ToastUtils.a(this, "请填写正确的身份证号");
        } else if (selectedMedia.get(0) == null) {
            ToastUtils.a(this, "请选择头像");
        } else if (selectedMedia.get(1) == null) {
            realNameEdit.setFocusable(true);
            ToastUtils.a(this, "请选择教练证件照");
        } else if (selectedMedia.get(2) == null) {
            realNameEdit.setFocusable(true);
            ToastUtils.a(this, "请选择身份证正面照");
        } else if (selectedMedia.get(3) == null) {
            realNameEdit.setFocusable(true);
            ToastUtils.a(this, "请选择身份证反面照");
        } else {
            validated = true;
        }
        return validated;
    }

    /**
     * Sends the text fields with the image URLs gathered by uploadPics or loadData; on success it
     * shows the server's message and closes the screen.
     */
    private void submitLeader() {
        NormalCallbackImp callbackImp = new NormalCallbackImp<String>() {
            @Override
            public void onApiLoadSuccess(String data) {
                super.onApiLoadSuccess(data);
                dismissPleaseDialog();
                ToastUtils.a(NewTyjgLeaderEditActivity.this, data);
                finish();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                NewTyjgLeaderEditActivity.this.addDisposable(disposable);
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                dismissPleaseDialog();
                ToastUtils.a(NewTyjgLeaderEditActivity.this, msg);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("institution_id", institutionId);
        params.put("real_name", "" + realNameEdit.getText());
        params.put("leader_avator", leaderAvatorPath);
        params.put("leader_code", "" + codeEdit.getText());
        params.put("leader_level", "" + levelEdit.getText());
        params.put("leader_pic", leaderPicPath);
        params.put("idcard", "" + idCardEdit.getText());
        params.put("card_pic_1", cardPic1Path);
        params.put("card_pic_2", cardPic2Path);
        ApiOtherActivityServer.INSTANCE.applyInstitutionLeader(params, callbackImp);
    }

    @Override
    protected void loadData() {
        super.loadData();
        showPleaseDialog("加载中");
        NormalCallbackImp callbackImp = new NormalCallbackImp<NewTyjgRealUserBean>() {
            @Override
            public void onApiLoadSuccess(NewTyjgRealUserBean data) {
                super.onApiLoadSuccess(data);
                dismissPleaseDialog();
                // Applied in edit mode, or in read-only mode only when no record was passed, so a
                // read-only view of an existing leader keeps its own values.
                if (data != null && (canEdit || leader == null)) {
                    realNameEdit.setText(data.getReal_name());
                    realNameEdit.setFocusable(false);
                    MyApplication.getInstance().loadImage(R.drawable.sctp, idFrontImg, ApiConfig.apiBaseUrl + data.getCard_pic_1());
                    idFrontImg.setClickable(false);
                    MyApplication.getInstance().loadImage(R.drawable.sctp, idBackImg, ApiConfig.apiBaseUrl + data.getCard_pic_2());
                    idBackImg.setClickable(false);
                    idCardEdit.setText(data.getIdcard());
                    idCardEdit.setFocusable(false);
                    // The stored relative path is kept as the card_pic_1 value sent by
                    // submitLeader.
                    cardPic1Path = data.getCard_pic_1();
                    // Placeholder entries for slots 2 and 3, so validateForm accepts the ID card
                    // images without the user picking new ones, unless both paths are empty.
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setCompressPath(cardPic1Path);
                    selectedMedia.put(2, localMedia);
                    cardPic2Path = data.getCard_pic_2();
                    LocalMedia localMedia2 = new LocalMedia();
                    localMedia.setCompressPath(cardPic2Path);
                    selectedMedia.put(3, localMedia2);
                    // With neither stored photo present, the placeholders are removed and both ID
                    // images become clickable again, so the user must pick them and all four slots
                    // are uploaded.
                    if (TextUtils.isEmpty(cardPic1Path) && TextUtils.isEmpty(cardPic2Path)) {
                        cardPicsEmpty = true;
                        selectedMedia.remove(2);
                        selectedMedia.remove(3);
                        idFrontImg.setClickable(true);
                        idBackImg.setClickable(true);
                    } else
                        cardPicsEmpty = false;
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                NewTyjgLeaderEditActivity.this.addDisposable(disposable);
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                // On error only the dialog is closed; the fields keep their prior state.
                dismissPleaseDialog();
            }
        };
        HashMap<String, String> params = new HashMap<>();
        ApiOtherActivityServer.INSTANCE.getUserIdentity(params, callbackImp);
    }

    @Override
    public void onClick(View v) {
        pictureSelector = buildCameraConfig();
        switch (v.getId()) {
            case R.id.leader_head_img:
                pictureSelector.e(true);
                pictureSelector.b(11);
                selectedType = 0;
                c_2.a().a(pictureSelector).a(this, this);
                break;
            case R.id.leader_img:
                selectedType = 1;
                c_2.a().a(pictureSelector).a(this, this);
                break;
            case R.id.id_img_z:
                selectedType = 2;
                c_2.a().a(pictureSelector).a(this, this);
                break;
            case R.id.id_img_f:
                selectedType = 3;
                c_2.a().a(pictureSelector).a(this, this);
                break;
        }
    }

    @Override
    public void onSelectSuccess(List<LocalMedia> list) {

    }

    @Override
    public void onSelectSuccess(LocalMedia localMedia) {
        selectedMedia.put(selectedType, localMedia);
        switch (selectedType) {
            case 0:
                MyApplication.getInstance().loadImage(R.drawable.sctp, headImg, localMedia.getCompressPath());
                break;
            case 1:
                MyApplication.getInstance().loadImage(R.drawable.sctp, leaderImg, localMedia.getCompressPath());
                break;
            case 2:
                MyApplication.getInstance().loadImage(R.drawable.sctp, idFrontImg, localMedia.getCompressPath());
                break;
            case 3:
                MyApplication.getInstance().loadImage(R.drawable.sctp, idBackImg, localMedia.getCompressPath());
                break;
        }
    }
}
