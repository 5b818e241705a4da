/*
 * Builds an AlertDialog whose window shows a layout chosen by the caller, sizes it relative to the
 * device display, and exposes the dialog along with selected child views so the caller can attach
 * listeners. Each constructor prepares the dialog but leaves it dismissed; the caller shows it
 * through getDialog(). The constructors that take a type look up a different set of views for each
 * type, and any getter whose view was not looked up returns null.
 */
package com.oblarel.NewCloudApp.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.HashMap;
import java.util.Map;

public class DialogUtil {
	private static String TAG = "DialogUtil";
	private AlertDialog dialog;
	private Window window;
	private ImageView closeRedPacket;//关闭按钮
	private ImageView open;//拆开按钮
	private ImageView show;//优惠券
	private ImageView share;//分享
	private TextView  redPacketNum;//优惠券
	private TextView  yes;//确定
	//领红包
	public static String REDPACKET = "REDPACKET";
	//领完红包后提示
	public static String REDPACKETSECONE = "REDPACKETSECOND";
	//重复领红包提示
	public static String REREDPACKET = "REREDPACKET";
	//获取今日红包
	public static String GETTODAYREDPACKET = "GETTODAYREDPACKET";
	private TextView blackMessage;
	private TextView greenMessage;
	/**
	 * Sizes the window to 65% of the display height and 80% of its width; for example, a 1920 by
	 * 1080 display gives 1248 by 864. Only the sure view is looked up here.
	 */
	public DialogUtil(Activity context,int ID) {
		this.dialog = new AlertDialog.Builder(context,R.style.myCorDialog).create();
		// Showing the dialog once forces it to be created, so the content view set below is not
		// replaced by AlertDialog's own layout on a later show. The immediate dismiss keeps it
		// hidden until the caller shows it.
		this.dialog.show();
		this.dialog.dismiss();
		this.window = this.dialog.getWindow();
		this.window.setContentView(ID);
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = this.window.getAttributes();
		p.height = (int)(d.getHeight()*0.65);
		p.width = (int)(d.getWidth()*0.8);
		this.window.setAttributes(p);
		
		yes = (TextView)this.window.findViewById(R.id.sure);
	}
	
	/**
	 * Fills the whole display and looks up views by type. The type must not be null, and a type
	 * that matches no branch leaves every view field null.
	 */
	public DialogUtil(Activity context,int ID,String type) {
		this.dialog = new AlertDialog.Builder(context,R.style.myCorDialog).create();
		this.dialog.show();
		this.dialog.dismiss();
		this.window = this.dialog.getWindow();
		this.window.setContentView(ID);
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = this.window.getAttributes();
		p.height = d.getHeight()*1;
		p.width = d.getWidth()*1;
		this.window.setAttributes(p);
		// Each branch expects the layout passed as ID to contain these IDs; findViewById returns
		// null for any ID the layout lacks.
		if(type.equals(REDPACKET)){
			open = (ImageView)this.window.findViewById(R.id.open);
			closeRedPacket = (ImageView)this.window.findViewById(R.id.closeRedPacket);
		}
		
		// Compares against the value REDPACKETSECOND, so callers must pass the field
		// REDPACKETSECONE rather than a literal based on its name.
		if(type.equals(REDPACKETSECONE)){
			redPacketNum = (TextView)this.window.findViewById(R.id.redPacketCount);
			show = (ImageView)this.window.findViewById(R.id.show);
			share = (ImageView)this.window.findViewById(R.id.share);
			closeRedPacket = (ImageView)this.window.findViewById(R.id.closeRedPacket);
		}
		
		if(type.equals(REREDPACKET)){
			redPacketNum = (TextView)this.window.findViewById(R.id.redPacketCount);
			closeRedPacket = (ImageView)this.window.findViewById(R.id.closeRedPacket);
		}
		
		if(type.equals(GETTODAYREDPACKET)){
			// This type takes the open button from R.id.sure and the close button from R.id.close,
			// unlike the other types.
			open = (ImageView)this.window.findViewById(R.id.sure);
			closeRedPacket = (ImageView)this.window.findViewById(R.id.close);
		}
		
	}
	/**
	 * Here height and width are fractions of the display; for example, 0.5 and 0.9 on a 1920 by
	 * 1080 display give 960 by 972 pixels after truncation.
	 */
	public DialogUtil(Activity context,int ID,String type,double height,double width) {
		this.dialog = new AlertDialog.Builder(context,R.style.myCorDialog).create();
		this.dialog.show();
		this.dialog.dismiss();
		this.window = this.dialog.getWindow();
		this.window.setContentView(ID);
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = this.window.getAttributes();
		p.height = (int)(d.getHeight()*height);
		p.width = (int)(d.getWidth()*width);
		this.window.setAttributes(p);
		if(type.equals(REDPACKET)){
			open = (ImageView)this.window.findViewById(R.id.open);
			closeRedPacket = (ImageView)this.window.findViewById(R.id.closeRedPacket);
		}
		
		if(type.equals(REDPACKETSECONE)){
			redPacketNum = (TextView)this.window.findViewById(R.id.redPacketCount);
			show = (ImageView)this.window.findViewById(R.id.show);
			share = (ImageView)this.window.findViewById(R.id.share);
			closeRedPacket = (ImageView)this.window.findViewById(R.id.closeRedPacket);
		}
		
		if(type.equals(REREDPACKET)){
			redPacketNum = (TextView)this.window.findViewById(R.id.redPacketCount);
			closeRedPacket = (ImageView)this.window.findViewById(R.id.closeRedPacket);
		}
		
		if(type.equals(GETTODAYREDPACKET)){
			open = (ImageView)this.window.findViewById(R.id.sure);
			closeRedPacket = (ImageView)this.window.findViewById(R.id.close);
		}
	}
	
	/**
	 * Inflates layout id anew on every call and returns view resId from that fresh tree, not from
	 * the dialog's window.
	 */
	public View getView(Activity a, int id, int resId){
		
		View itemView = a.getLayoutInflater().inflate(id, null);  
		Map<Integer, View> cacheView = new HashMap<Integer, View>();
		
		View cView = null;  
        
        if(cacheView.containsKey(resId)){  
            cView = cacheView.get(resId);  
        }else{  
        	cView = itemView.findViewById(resId);  
        	cacheView.put(resId, cView);  
        }  
        return cView;
	}
	
	public AlertDialog getDialog() {
		return dialog;
	}
	public TextView getRedPacketNum() {
		return redPacketNum;
	}
	public TextView getYes() {
		return yes;
	}
	public ImageView getOpen() {
		return open;
	}
	public ImageView getCloseRedPacket() {
		return closeRedPacket;
	}
	public ImageView getShow() {
		return show;
	}
	public ImageView getShare() {
		return share;
	}	
}
