/*
 * Lists the images or videos of a match, team or institution, and lets the user add or delete
 * them. Boolean intent extras pick the target kind and whether adding or deleting is offered.
 * loadData in mode 0 fetches the list through ApiOtherActivityServer and fills the grid. A
 * confirmed long press sets mode 1 and reuses loadData to delete selectedItem. The shared callback
 * resets mode to 0 and reloads after a delete, and onActivityResult reloads when an add screen
 * returns the "refresh" action.
 */
package com.pelranex.dongbao.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.GridViewAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.NoScrollGridView;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 赛事图集
 */
public class SsjsglTwoActivity extends MyBaseActivity {

    /**
     * The callback reads this when a response arrives, not when the request was sent, so mode
     * decides both which call is built and how its response is handled.
     */
    private int mode = 0; // 当前请求模式 0.详情 1.删除

    private UserPreferences session;

    /**
     * Several flags may be true at once; the order of the if-chains in loadData and OnAddClick
     * decides which one wins.
     */
    private Boolean isInstitution = false; // 机构图集
    private Boolean isInstitutionJoin = false; // 机构图集，不可添加、删除
    private Boolean isTeamDir = false; // 战队图集
    private Boolean isTeamIntro = false; // 战队图集，不可添加、删除
    private Boolean isVideo = false; // 赛事视频
    private Boolean isVideoList = false; // 赛事视频，不可添加
    private Boolean isPhotoOther = false; // 赛事图集，不可添加

    private String targetId; // 赛事、战队或机构 id

    private TextView completeText; // 完成
    private TextView titleText; // 标题
    private String title; // 标题

    private NoScrollGridView gridView;

    private List<InfoBean> items;

    private ImageView addImage;

    private ImageView deleteImg1;
    private ImageView deleteImg2;
    private ImageView deleteImg3;
    /**
     * Set by the long press and read as the id of the item to delete in mode 1.
     */
    private InfoBean selectedItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssjsgl_two;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }


    @Override
    protected void initVariable() {
        super.initVariable();
        this.session = UserPreferences.instance;
        this.targetId = this.getIntent().getStringExtra("id");
        this.isInstitution = this.getIntent().getBooleanExtra("is_ydjg", false);
        this.isInstitutionJoin = this.getIntent().getBooleanExtra("is_jgjj", false);
        this.isTeamDir = this.getIntent().getBooleanExtra("is_ydzd", false);
        this.isTeamIntro = this.getIntent().getBooleanExtra("is_zdjj", false);
        this.isVideo = this.getIntent().getBooleanExtra("is_sssp", false);
        this.isPhotoOther = this.getIntent().getBooleanExtra("is_sstj", false);
        this.isVideoList = this.getIntent().getBooleanExtra("is_sssps", false);
    }

    @Override
    protected void initView() {
        this.gridView = (NoScrollGridView) findViewById(R.id.activity_ssjsgl_two_gridView);
        this.deleteImg1 = (ImageView) this.findViewById(R.id.delete_img1);
        this.deleteImg2 = (ImageView) this.findViewById(R.id.delete_img2);
        this.deleteImg3 = (ImageView) this.findViewById(R.id.delete_img3);
        this.addImage = (ImageView) findViewById(R.id.ssjsgl_add);
        this.completeText = (TextView) this.findViewById(R.id.wancheng);
        this.titleText = (TextView) this.findViewById(R.id.text_tuji);
        this.title = this.getIntent().getStringExtra("title");
        // Requires the caller to pass a "title" extra; an empty title keeps the layout's own
        // heading.
        if (!this.title.equals("")) {
            this.titleText.setText(this.title);
        }
        // These read-only modes hide the add button; isInstitution, isTeamDir and isVideo keep it.
        if (this.isInstitutionJoin || this.isTeamIntro || this.isVideoList || this.isPhotoOther) { // 这些模式下没有添加按钮
            this.addImage.setVisibility(View.GONE);
        }
        this.mode = 0;
        this.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() { // 长按删除
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long press is consumed only outside institution-join and team-intro modes;
                // returning false there lets the normal click handling proceed.
                if (!(SsjsglTwoActivity.this.isInstitutionJoin || SsjsglTwoActivity.this.isTeamIntro)) {
                    // position indexes the same items list the adapter was built from in the last
                    // mode-0 load.
                    selectedItem = items.get(position);
                    ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(SsjsglTwoActivity.this);
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mode = 1;
                            // With mode now 1, loadData builds a delete request for selectedItem
                            // instead of a list request.
                            loadData();// 调用网络加载、刷新数据
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage("确定删除这张图片吗？");
                    builder.create().show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 后退
     */
    @Override
    public void OnBackClick(View v) {
        finish();
    }

    /**
     * 添加、上传
     */
    public void OnAddClick(View v) {
        // Precedence is institution, then team, then video, and otherwise race images; every
        // launch uses request code 1.
        if (isInstitution) {
            startActivityForResult(new Intent(this, SsjsglTwoAddActivity.class).putExtra("title", title).putExtra("id", targetId)
                    .putExtra("is_ydjg", true), 1);
        } else if (isTeamDir) {
            startActivityForResult(new Intent(this, SsjsglTwoAddActivity.class).putExtra("title", title).putExtra("id", targetId)
                    .putExtra("is_ydzd", true), 1);
        } else if (isVideo) { // 赛事视频
            startActivityForResult(new Intent(this, HdssAddSpActivity.class).putExtra("id", targetId), 1);
        } else { // 赛事图集
            startActivityForResult(new Intent(this, SsjsglTwoAddActivity.class).putExtra("title", title).putExtra("id", targetId), 1);
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp callback = new NormalCallbackImp() {

            @Override
            public void onApiLoadSuccess(Object o) {
                onItemsLoaded((List<InfoBean>) o);
            }

            public void onItemsLoaded(List<InfoBean> infoList) {
                // Only a mode-0 response replaces items; a delete response is handled in
                // onApiLoadSuccessResponseAll.
                if (mode == 0) {
                    items = infoList;
                    if (items.size() > 0) {
                        // The URLs are captured once per load, so a click opens the pager on this
                        // snapshot; tapping the third cell opens index 2.
                        final String[] imageUrls = new String[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            imageUrls[i] = items.get(i).img_url;
                        }

                        gridView.setVisibility(View.VISIBLE);
                        gridView.setAdapter(new GridViewAdapter(null, SsjsglTwoActivity.this, 12, null, items));
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Video modes open the tapped item's video_url in the web screen;
                                // all other modes open the image pager at that position.
                                if (isVideo || isVideoList) { // 赛事视频
                                    com.pelranex.dongbao.common.ActivityNavigator.startUrlWeb(items.get(position).video_url, UrlWebActivity.TYPE_VIDEO,
                                            SsjsglTwoActivity.this);
                                } else {
                                    SsjsglTwoActivity.this.openImagePager(position, imageUrls);
                                }
                            }
                        });
                        gridView.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
                            @Override
                            public boolean onTouchInvalidPosition(int position) {
                                return false;
                            }
                        });
                    } else {
                        // An empty list hides the grid, and items is still replaced with the empty
                        // list.
                        gridView.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onApiLoadError(String err) {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                SsjsglTwoActivity.this.addDisposable(disposable);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel normalResponseModel) {
                super.onApiLoadSuccessResponseAll(normalResponseModel);
                // mode is reset to 0 before reloading, so the nested loadData builds a list
                // request rather than another delete.
                if (mode == 1) {
                    mode = 0;
                    loadData();
                    ToastUtils.showToast(SsjsglTwoActivity.this, "删除成功");
                }

            }
        };

        HashMap<String, String> map = new HashMap<String, String>();
        // Credentials are added only when a uid is stored; otherwise the request carries just the
        // target id.
        if (!session.getId().equals("")) {
            map.put("uid", session.getId());
            map.put("token", session.getToken());
        }
        if (mode == 0) {
            // Institution and institution-join modes share one list call keyed by institution_id.
            if (this.isInstitution || this.isInstitutionJoin) { // 机构图集
                map.put("institution_id", targetId);
                ApiOtherActivityServer.INSTANCE.getInstitutionAtlasImageListUrl(map, callback);
            } else if (this.isTeamDir || this.isTeamIntro) {// 战队图集
                map.put("tid", targetId);
                ApiOtherActivityServer.INSTANCE.getTeamAtlasDirListUrl(map, callback);
            } else if (this.isVideo || this.isVideoList) { // 赛事视频
                map.put("race_id", targetId);
                ApiOtherActivityServer.INSTANCE.getRaceVideoListUrl(map, callback);
            } else {// 赛事图片
                map.put("rid", targetId);
                ApiOtherActivityServer.INSTANCE.getRaceAtlasListUrl(map, callback);
            }
        } else if (this.mode == 1) {
            // Only isInstitution deletes institution images, and isTeamDir alone deletes team
            // images; any other non-video mode, including isPhotoOther, falls through to the race
            // image delete.
            if (this.isInstitution) { // 删除机构图片
                map.put("institution_id", this.targetId);
                map.put("image_id", selectedItem.id);
                ApiOtherActivityServer.INSTANCE.delInstitutionAtlasImageUrl(map, callback);
            } else if (this.isTeamDir) { // 删除战队图片
                map.put("tid", targetId);
                map.put("image_id", selectedItem.id);
                ApiOtherActivityServer.INSTANCE.delTeamAtlasFileUrl(map, callback);
            } else if (this.isVideo || this.isVideoList) { // 删除赛事视频
                map.put("race_id", this.targetId);
                map.put("video_id", selectedItem.id);
                ApiOtherActivityServer.INSTANCE.delRaceVideoUrl(map, callback);
            } else { // 删除赛事图集
                // The race image delete sends race_id, while the race image list sends the same id
                // as rid.
                map.put("race_id", targetId);
                map.put("image_id", selectedItem.id);
                ApiOtherActivityServer.INSTANCE.delRaceAtlasImageUrl(map, callback);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid reloads only when an add screen returns result code 1 with the "refresh"
        // action; any other return leaves it unchanged.
        if (resultCode == 1 && data != null && data.getAction() != null && data.getAction().toString().equals("refresh")) {
            this.mode = 0;
            this.loadData();
        }
    }
}
