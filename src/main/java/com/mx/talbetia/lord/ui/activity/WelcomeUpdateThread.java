/*
 * Does WelcomeActivity's startup on a background thread: StartupHelper init, an update check, then
 * ad preparation. If the update reply has code 1000, a non-empty url and an integer version above
 * AppConfig.versionCode, it configures the activity's updateDialogBuilder and posts the showing of
 * the dialog to the UI thread. Then, whatever the update result, it parses the cached ad reply:
 * code 1000 preloads every picture and saves the raw reply under "guang_gao", and code 1001 saves
 * an empty string instead.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.common.update.UpdateInfo;
import com.mx.talbetia.lord.common.update.VersionChecker;
import com.mx.talbetia.lord.common.util.ImagePreloader;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.common.util.StartupHelper;
import com.mx.talbetia.lord.ui.view.CustomDialog;
import com.mx.store51442.R;

import java.util.ArrayList;
import java.util.HashMap;

import config.AppConfig;
import config.UserSession;
import data.DataMap;
import storage.CookieStore;

class WelcomeUpdateThread extends Thread{
	final WelcomeActivity activity;
	
	WelcomeUpdateThread(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {

		StartupHelper helper = new StartupHelper();
		// WelcomeUpdateListener calls CookieStore.refresh on either outcome of the helper's work.
		helper.init(activity, new WelcomeUpdateListener(this) );

		String versionReply = VersionChecker.fetchVersionInfo();

		// 获取版本更新信息
		if (versionReply != null && !versionReply.equals("")) {
			if (versionReply.indexOf("html") != -1) { // 错误页面

			} else { // 返回数据

				HashMap<String, Object> map = RequestBuilder.parse(versionReply, new WelcomeUpdateType(this));
				if (null != map && !map.equals("") && null != map.get("code")
						&& !map.get("code").equals("")
						&& Double.valueOf(map.get("code").toString())
								.intValue() == 1000) {

					DataMap<String, Object> data = (DataMap<String, Object>) map
							.get("result");

					String newStr = (String) data.get("url");
					if (!newStr.equals("")) {
						// Reached for any non-empty url, so UpdateInfo and updateFlag are set
						// before, and regardless of, the version comparison.
						UpdateInfo.version = (String) data.get("version");
						UpdateInfo.url = (String) data.get("url");
						UpdateInfo.info = (String) data.get("info");
						// 有新的版本
						UserSession.updateFlag =  1;
						// Both versions must parse as integers: a version of "20" over a
						// versionCode of "19" opens the dialog, while a value such as "2.0" throws
						// NumberFormatException.
						final int newVersion = Integer.valueOf(UpdateInfo.version)
								.intValue();
						final int oldVersion = Integer
								.valueOf(AppConfig.versionCode).intValue();
						if (newVersion > oldVersion) {

							// Only the builder is prepared here; showing the dialog goes through
							// runOnUiThread, since views must be touched on the UI thread.
							activity.updateDialogBuilder = new CustomDialog.Builder(activity);
							activity.updateDialogBuilder.setContentView(activity.dialogView);
							activity.updateDialogBuilder.setTitle(activity.getResources().getString(
									R.string.version_update));
							activity.updateDialogBuilder.setCancelable(false);
							activity.updateDialogBuilder.setMessage(UpdateInfo.info);
							activity.updateDialogBuilder
									.setPositiveButton(activity.getResources().getString(
											R.string.go_upgrade),
											new WelcomeUpgradeListener(this));
							activity.updateDialogBuilder.setNegativeButton(activity
									.getResources().getString(R.string.cancel),
									new WelcomeCancelListener(this));
							activity.runOnUiThread(new WelcomeShowDialogRunnable(this));
						}

					}

				}

			}

		}

		// 启动页广告
		String adReply = CookieStore.getAdContent();
		// Handled after the update step, whether or not that step found anything.
		if(adReply != null  && !adReply.equals("") && adReply.length() != 0){
			final HashMap<String, Object> maps = RequestBuilder
					.parse(adReply, new WelcomeAdType(this));
			
			if (null != maps && !maps.equals("") && null != maps.get("code")
					&& !maps.get("code").equals("")
					&& Double.valueOf(maps.get("code").toString())
							.intValue() == 1000) {
				ArrayList<DataMap<String, Object>> ads = (ArrayList<DataMap<String, Object>>) maps
						.get("result");
				
				// The array holds one "picture" URL per ad, in result order; an ad lacking the key
				// contributes null.
				int count =ads.size();
				String[] pictureUrls = new String[count]; 
				for(int i = 0; i < count; i++){
					pictureUrls[i] = (String) ads.get(i).get("picture"); 
				 }
				
				 ImagePreloader.preload(activity, pictureUrls);
				 PreferenceHelper.getInstance()
							.getEditor()
							.putString("guang_gao", adReply)
							.commit();
				
			}else if(maps !=null && !maps.equals("") && null != maps.get("code") && !maps.get("code").toString().equals("")&&Double.valueOf(maps.get("code").toString())
						.intValue() == 1001){
					// With code 1001, the saved reply is replaced by an empty string, so a later
					// read finds no ad.
					PreferenceHelper
							.getInstance()
								.getEditor()
									.putString("guang_gao", "").commit();
			}
				
		}	
	}
}
