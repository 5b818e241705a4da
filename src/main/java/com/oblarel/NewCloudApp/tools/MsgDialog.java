/*
 * Shows a full-width share sheet at the bottom of the screen and passes the chosen target to the
 * Umeng social-sharing SDK. share() inflates the sheet layout and keeps at most one dialog in the
 * static msgDialog field. It drops that dialog when its Activity is finishing or destroyed, then
 * wires the close button and three platform buttons. Each platform button calls shareFriends(),
 * which builds a web link card with a thumbnail, title and description and sends it through
 * ShareAction. The share callback reports SUCCESSED, ERROR or CANCEL to the caller's ShareState
 * and closes the sheet. Because the layout view is a static field, whichever view was set last is
 * the one setMsgDialog() installs.
 */
package com.oblarel.NewCloudApp.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.myInterface.ShareState;

public class MsgDialog extends Dialog{
    /**
     * The single shared dialog, or null when none is open; the cancel and dismiss listeners set in
     * share() reset it so that the next call builds a fresh one.
     */
    private static MsgDialog msgDialog;
    public static String shareTest = "http://baike.sogou.com/v64058.htm?fromTitle=最终幻想";
    /**
     * This is static, so setView or the view constructor on any instance replaces the layout that
     * setMsgDialog installs for every instance.
     */
    private static View view;
    /**
     * Platform codes for shareFriends, whose switch tests the literal values 1, 2 and 3, so these
     * constants must keep those values.
     */
    public static int WX_CRICLE = 1;
    public static int WX = 2;
    public static int QQ = 3;
    /**
     * Outcome codes handed to ShareState.getShareState from the share callbacks.
     */
    public static int SUCCESSED = 1;
    public static int ERROR = 2;
    public static int CANCEL = 3;
    private String url;
    private String title;
    private String img;
    private String text;
    private Context context;

    /**
     * This constructor only stores the context; setView must be called afterwards to install the
     * content and the bottom-sheet window settings.
     */
    public MsgDialog(Context context){
        super(context, R.style.PopupDialog);
        this.context=context;
    }

    /**
     * Unlike the view constructor, this one does not call setMsgDialog, so the window keeps its
     * default size and position.
     */
    public MsgDialog(Context context,String url,String title,String img,String text ){
        super(context,R.style.PopupDialog);
        this.context=context;
        this.url=url;
        this.title=title;
        this.img=img;
    }

    public MsgDialog(Context context, String url, String title, String img) {
        super(context,R.style.PopupDialog);
        this.context=context;
        this.url=url;
        this.title=title;
        this.img=img;
    }
    /**
     * Stores the view in the static field and configures the window at once, so the dialog is
     * ready to show.
     */
    public MsgDialog(Context context, View view) {
        super(context,R.style.PopupDialog);
        this.context=context;
        MsgDialog.view=view;
        setMsgDialog();
    }
    public void setView(View v){
        MsgDialog.view=v;
        setMsgDialog();
    }
    /**
     * Touching outside the sheet dismisses it; inside share() that dismissal also clears msgDialog
     * through the dismiss listener.
     */
    private void setMsgDialog() {
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        // Removing the decor padding lets the MATCH_PARENT width reach both screen edges, while
        // the height wraps the inflated content.
        win.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        super.setContentView(view);
    }
    /**
     * The context must be a live Activity, because it inflates the layout and owns the dialog
     * window. When an existing dialog still belongs to a live Activity, no new dialog is built and
     * no button listeners are attached.
     */
    public static void share(Activity context,String bitmapUrl,String shareUrl,String description,String title,ShareState shareState){
        view = LayoutInflater.from(context).inflate(R.layout.red_share,null,false);
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
        // isFinishing alone; a stale dialog is dropped so that it is never shown on a dead window.
        if (msgDialog!=null && msgDialog.context instanceof Activity
                && (((Activity) msgDialog.context).isFinishing()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) msgDialog.context).isDestroyed())){
            msgDialog = null;
        }
        if (msgDialog==null){
            msgDialog = new MsgDialog(context,view);
            // Both the cancel and dismiss paths clear the static reference, which lets the null
            // check above build a new dialog next time.
            msgDialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    msgDialog=null;
                }
            });
            msgDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    msgDialog = null;
                }
            });
            // A dialog created just above is not showing yet, so this block runs for every new
            // instance.
            if (!msgDialog.isShowing()) {
                msgDialog.show();
                // The listeners are bound to the static view, which at this point is the layout
                // that was just passed to the constructor.
                view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                        msgDialog=null;
                    }
                });
                view.findViewById(R.id.wx_friend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet closes as soon as sharing starts rather than waiting for the
                        // callback; the null check covers a field that the dismiss listener has
                        // already cleared.
                        shareFriends(context,bitmapUrl,shareUrl,description,title,MsgDialog.WX,shareState);
                        if (msgDialog!=null)
                        msgDialog.dismiss();
                    }
                });
                view.findViewById(R.id.wx_friends).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareFriends(context,bitmapUrl,shareUrl,description,title,MsgDialog.WX_CRICLE,shareState);
                        if (msgDialog!=null)
                        msgDialog.dismiss();
                    }
                });
                view.findViewById(R.id.QQ).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareFriends(context,bitmapUrl,shareUrl,description,title,MsgDialog.QQ,shareState);
                        if (msgDialog!=null)
                        msgDialog.dismiss();
                    }
                });
            }
        }
    }
    /**
     * 分享网页到指定平台
     * @param platform WX_CRICLE、WX 或 QQ
     */
    public static void shareFriends(Activity activity,String thumb_img,String url,String description,String title,int platform,ShareState shareState){
        // The thumbnail is built from the given URL string, and the same link card is used
        // whichever platform is chosen.
        UMImage thumb = new  UMImage(activity, thumb_img);
        final UMWeb web = new UMWeb(url);
        web.setThumb(thumb);
        web.setDescription(description);
        web.setTitle(title);
        // The cases match WX_CRICLE, WX and QQ by their values; any other code shares nothing and
        // never calls shareState.
        switch (platform){
            case 1:
                // The three branches differ only in the SHARE_MEDIA target; each one reports the
                // outcome and closes the sheet if it is still open.
                new ShareAction(activity).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new UMShareListener() {
                            // Nothing is reported when sharing starts; ShareState hears only the
                            // final outcome.
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // The guard is needed because the sheet may already have been
                                // dismissed and its field nulled when the button was clicked.
                                shareState.getShareState(MsgDialog.SUCCESSED,share_media);
                                if (msgDialog!=null){
                                    msgDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // The Throwable is not passed on; ShareState receives only the
                                // ERROR code and the platform.
                                shareState.getShareState(ERROR,share_media);
                                if (msgDialog!=null){
                                    msgDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                shareState.getShareState(CANCEL,share_media);
                                if (msgDialog!=null){
                                    msgDialog.dismiss();
                                }
                            }
                        }).share();
                break;
            case 2:
                // The same callback flow as case 1, sent to the WEIXIN target.
                new ShareAction(activity).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                shareState.getShareState(SUCCESSED,share_media);
                                if (msgDialog!=null){
                                    msgDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                shareState.getShareState(ERROR,share_media);
                                if (msgDialog!=null){
                                    msgDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                shareState.getShareState(CANCEL,share_media);
                                if (msgDialog!=null){
                                    msgDialog.dismiss();
                                }
                            }
                        }).share();
                break;
            case 3:
                // The same callback flow, sent to the QQ target.
                new ShareAction(activity).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                shareState.getShareState(SUCCESSED,share_media);
                                if (msgDialog!=null){
                                    msgDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                shareState.getShareState(ERROR,share_media);
                                if (msgDialog!=null){
                                    msgDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                shareState.getShareState(CANCEL,share_media);
                                if (msgDialog!=null){
                                    msgDialog.dismiss();
                                }
                            }
                        }).share();
                break;
        }
    }

}
