/*
 * Runs the account login and account-linking flow for a game on top of Google Sign-In and Facebook
 * login, through a chain of custom dialogs. Most entry points (login results, isAutoLogin, the
 * login dialogs, showBindDialog and the Facebook listener callbacks) end in handleSignInResult.
 * That method either verifies a login with the server or, when isBindUserRequest is set, binds or
 * releases a third-party account on the current user. Successful results are written to
 * EnjoyPreference (uid, access_token, login_type, display names) and to GameInfo, then reported to
 * the stored IEverUserListener. Fields such as activity, operation, isGuest and isStartNewGame
 * carry state from a dialog click to the later server callback, so they must be set before the
 * login call they affect.
 */
package com.weibo.game.google.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.sinagame.overseassdk.R;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.http.BindUserRequest;
import com.weibo.game.eversdk.impl.DefaultEverUserImpl;
import com.weibo.game.eversdk.impl.SinaGameUIHttpListener;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;
import com.weibo.game.facebook.LogInStateListener;
import com.weibo.game.facebook.LogOutStateListener;
import com.weibo.game.facebook.LoginManager;
import com.weibo.game.facebook.bean.User;
import com.weibo.game.facebook.util.PromptManager;
import com.weibo.game.facebook.util.PromptManagerWarn;
import com.weibo.game.google.GloableParam;
import com.weibo.game.google.util.BASE64Encoder;
import com.weibo.game.google.util.DES;
import com.weibo.game.google.util.EnjoyPreference;
import com.weibo.game.google.util.EnjoyPreferenceSava;
import com.weibo.game.google.util.EnjoyPreferenceSavaInfo;
import com.weibo.game.google.util.JSONUtil;
import com.weibo.game.google.util.NetUtil;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.resource.AsyncTask;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the user API and also as the Facebook login and logout listener handed to
 * LoginManager.setFaceBookLoginParams. It is registered in a static field by its constructor.
 */
public class GoogleCombineUserApi extends DefaultEverUserImpl implements IEverUser ,LogInStateListener,LogOutStateListener{
	/**
	 * Kept alongside the copy given to the superclass so the anonymous handlers can call
	 * onLoginSuccess, onLoginFailed and onLogout directly. Several paths call it without a null
	 * check, so setUserListener must run before any login.
	 */
	private IEverUserListener userlListener;
	/**
	 * Set by the constructor, so getInstance returns whichever instance was constructed last.
	 */
	private static GoogleCombineUserApi googleCombineUserApi;
	/**
	 * Activity from the latest login or isAutoLogin call. Every dialog is inflated on it, and
	 * showBindDialog, showSwitchDialog and showGuestLoginDialog return at once while it is null.
	 */
	private Activity activity;
	/**
	 * Request code passed to startActivityForResult when launching the Google sign-in intent.
	 */
	public int requestCode = 10;
	MyTask myTask;
	SwitchAccountSucessTask switchSuccTask;
	FaceBookTask faceBookTask;
	ImageView faceBookBtn;
	/**
	 * When true, the next handleSignInResult binds or releases a third-party account on the stored
	 * uid instead of verifying a fresh login. handleSignInResult clears it when it enters that
	 * branch.
	 */
	public boolean isBindUserRequest;
	/**
	 * Value from login's extra, handed back unchanged to onLoginSuccess and onLoginFailed for
	 * ordinary logins. Bind results pass the fixed value "bind" instead.
	 */
	private Object callBackData = "login";
	/**
	 * Sent to bindUser: empty for linking, "release" for unlinking. It also picks the success or
	 * failure toast. The bind button in showBindDialog resets it to empty.
	 */
	private String operation = "";
	/**
	 * Stays true until a successful verify or bind reports a google or facebook key in the
	 * authorization status. While it is true, signOut and the start-new-game button ask for typed
	 * confirmation.
	 */
	private boolean isGuest = true;
	/**
	 * Set just before a guest login started from a new-game dialog. It routes that success through
	 * SwitchAccountSucessTask and resets the isfirst marker, then it is cleared.
	 */
	private boolean isStartNewGame;
	/**
	 * Filled on a worker thread in handleSignInResult and read after join. A failed lookup leaves
	 * the previous value, which is null on first use.
	 */
	private AdvertisingIdClient.Info adInfo;
	public GoogleCombineUserApi() {
		googleCombineUserApi = this;
	}
	
	/**
	 * Returns the registered instance, or creates a new one that registers itself through the
	 * constructor.
	 */
	public  static synchronized GoogleCombineUserApi getInstance() {
		if(googleCombineUserApi == null){
			return new GoogleCombineUserApi();
		}else{
			return googleCombineUserApi;
		}
	}

	@Override
	public void setUserListener(IEverUserListener listener) {
		super.setUserListener(listener);
		this.userlListener = listener;
	}

	@Override
	public void login(Activity activity, Object extra) {
		super.login(activity, extra);
		this.activity = activity;
		this.callBackData = extra;
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(GoogleCombineGeneralApi.mGoogleApiClient);
		activity.startActivityForResult(signInIntent, requestCode);
	}
	BindUserRequest request;
	/**
	 * Lazily creates one BindUserRequest and reuses it for every bind or release call.
	 */
	public BindUserRequest getBindRequest() {
		if(request == null){
			request = new BindUserRequest();
		}
		return request;
	}
	
	@Override
	public void showBindDialog() {
		if(activity == null ) return;
		getKeyHase(activity);
		View bindView = View.inflate(activity, R.layout.sina_sdk_bind_center_dialog, null);
		RelativeLayout layout_bind = (RelativeLayout) bindView.findViewById(R.id.ll_bind);
		RelativeLayout layout_switch = (RelativeLayout) bindView.findViewById(R.id.rl_switch);
		LinearLayout layout_start_new_game = (LinearLayout) bindView.findViewById(R.id.ll_start_new_game);
		TextView tv_guest_id = (TextView) bindView.findViewById(R.id.tv_guest_id);
		RelativeLayout layout_cancel = (RelativeLayout) bindView.findViewById(R.id.rl_cancel);
		layout_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
			}
		});
		PromptManager.showCustomDialog(activity, bindView, Gravity.CENTER, Gravity.CENTER);
		tv_guest_id.setText("ID:" + EnjoyPreference.readString(activity, "uid"));
		layout_bind.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the account center so the bind dialog takes its place.
				PromptManager.closeCustomDialog();
				if(activity == null )return;
				// A fresh bind dialog starts in link mode; only the unbind confirmation switches
				// operation to "release".
				operation = "";
				View bindAccountView = View.inflate(activity, R.layout.sina_sdk_bind_account, null);
				RelativeLayout layout_bind_facebook = (RelativeLayout) bindAccountView.findViewById(R.id.rl_bind_facebook);
				RelativeLayout layout_google = (RelativeLayout) bindAccountView.findViewById(R.id.rl_bind_google);
				TextView tv_facebook_isbind = (TextView) bindAccountView.findViewById(R.id.tv_facebook_isbind);
				TextView tv_google_isunbind = (TextView) bindAccountView.findViewById(R.id.tv_google_isbind);
				TextView tv_google_name = (TextView) bindAccountView.findViewById(R.id.tv_google_bind_name);
				TextView tv_facebook_name = (TextView) bindAccountView.findViewById(R.id.tv_facebook_bind_name);
				PromptManager.showCustomDialog(activity, bindAccountView, Gravity.CENTER, Gravity.CENTER);
				RelativeLayout rl_cancel = (RelativeLayout) bindAccountView.findViewById(R.id.rl_cancel);
				rl_cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PromptManager.closeCustomDialog();
					}
				});
				// The authorization status is a JSON string on the current user, where "google" or
				// "facebook" equal to "1" marks that provider as linked. Without a status, Google
				// linking goes through executeLogin instead of the double sign-out path below.
				if(GameInfo.getCurrentEverUser() != null && GameInfo.getCurrentEverUser().getAuthorizeStatus() != null){
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(GameInfo.getCurrentEverUser().getAuthorizeStatus());
						// Linked Google: shows the cached display name if there is one, labels the
						// row as unbind, and sends taps to the typed unbind warning.
						if(jsonObject.has("google") && jsonObject.getString("google").equals("1")){
							if(EnjoyPreference.readString(activity, "google_name")!= null && EnjoyPreference.readString(activity, "google_name").length()>0){
								tv_google_name.setVisibility(View.VISIBLE);
								tv_google_name.setText(EnjoyPreference.readString(activity, "google_name"));
							}
							tv_google_isunbind.setText(R.string.sdk_account_unbind);
							tv_google_isunbind.setTextColor(activity.getResources().getColor(R.color.sdk_color_common_gray));
							layout_google.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									showUnbindWarnDialog();
								}
							});
						}else{
							// Unlinked Google: after a successful sign-out it flags the next
							// result as a bind request, signs out once more and starts the SDK
							// login, whose Google result then links to the current uid. Nothing
							// happens if the first sign-out fails or no listener is set.
							layout_google.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									PromptManager.closeCustomDialog();
									Auth.GoogleSignInApi.signOut(GoogleCombineGeneralApi.mGoogleApiClient).setResultCallback(
								            new ResultCallback<Status>() {
								                @Override
								                public void onResult(Status status) {
								                    if (status.isSuccess()) {
								                       if(userlListener != null){
								                        	isBindUserRequest = true;
								                        	Auth.GoogleSignInApi.signOut(GoogleCombineGeneralApi.mGoogleApiClient).setResultCallback(
													            new ResultCallback<Status>() {
													                @Override
													                public void onResult(Status status) {
													                	EverSDK.getInstance().login(activity, "1");
													                }
													    });
								                }
								                    }
								                }
								    });
								
								}
							});
						}
						// The Facebook row only gets its label and cached name here. LoginManager
						// wires its click handling, with this object as the login and logout
						// listener.
						if(jsonObject.has("facebook") && jsonObject.getString("facebook").equals("1")){
							if(EnjoyPreference.readString(activity, "facebook_name")!= null && EnjoyPreference.readString(activity, "facebook_name").length()>0){
								tv_facebook_name.setVisibility(View.VISIBLE);
								tv_facebook_name.setText(EnjoyPreference.readString(activity, "facebook_name"));
							}
							tv_facebook_isbind.setText(R.string.sdk_account_unbind);
							tv_facebook_isbind.setTextColor(activity.getResources().getColor(R.color.sdk_color_common_gray));
						}
						LoginManager.setFaceBookLoginParams(activity, layout_bind_facebook, null, GoogleCombineUserApi.this,true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					// No status yet: after a successful sign-out it marks the next result as a
					// bind request and starts the login through MyTask.
					layout_google.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							PromptManager.closeCustomDialog();
							Auth.GoogleSignInApi.signOut(GoogleCombineGeneralApi.mGoogleApiClient).setResultCallback(
						            new ResultCallback<Status>() {
						                @Override
						                public void onResult(Status status) {
						                    if (status.isSuccess()) {
						                       if(userlListener != null){
						                    	   isBindUserRequest = true;
						                    	   executeLogin();
						                        }
						                    }
						                }
						    });
						}
					});
					LoginManager.setFaceBookLoginParams(activity, layout_bind_facebook, null, GoogleCombineUserApi.this,true);
				}
				
			}
		});
		
		// Switch account reuses signOut, which adds a typed confirmation for guests.
		layout_switch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
				signOut();
			}
		});
		
		layout_start_new_game.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
				// Guests must type the confirmation text before a new guest account is created;
				// users with a linked account only get a confirm button.
				if(isGuest){
					showLostToGuest();
				}else{
					showCanSwitch();
				}
			}


		});
	}
	/**
	 * Unbind warning: the confirm button does nothing until the field matches
	 * R.string.sdk_guest_confirm exactly. Once armed, it flags a bind request with operation
	 * "release" and starts the SDK login, so the next handleSignInResult releases the provider.
	 */
	private void showUnbindWarnDialog() {
		PromptManager.closeCustomDialog();
		View unbindWarnView = View.inflate(activity, R.layout.sina_sdk_unbind_warn, null);
		PromptManager.showCustomDialog(activity, unbindWarnView, Gravity.CENTER, Gravity.CENTER);
		TextView tv_cancel =  (TextView) unbindWarnView.findViewById(R.id.tv_cancel);
		RelativeLayout rl_cancel = (RelativeLayout) unbindWarnView.findViewById(R.id.rl_cancel);
		final TextView tv_confirm = (TextView) unbindWarnView.findViewById(R.id.tv_confirm);
		tv_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
			}
		});
		rl_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
			}
		});
		final EditText et_confirm = (EditText) unbindWarnView.findViewById(R.id.et_confirm);
		et_confirm.requestFocus();
		et_confirm.addTextChangedListener(new TextWatcher() {   
		     public void onTextChanged(CharSequence s, int start, int before, int count) {    
		         // Each keystroke rebinds the confirm listener, so deleting a character after a
		         // match disarms the button again.
		         if(s.toString().equals(activity.getString(R.string.sdk_guest_confirm))){
		        	 tv_confirm.setTextColor(Color.WHITE);
		        	 tv_confirm.setBackgroundResource(R.drawable.btn_red_corner);
		        	 tv_confirm.setOnClickListener(new OnClickListener() {
		 				
		 				@Override
		 				public void onClick(View v) {
		 					PromptManager.closeCustomDialog();
		 					isBindUserRequest = true;
		 					operation = "release";
		 					EverSDK.getInstance().login(activity, "1");
		 				}
		 			});
		         }else{
		        	 tv_confirm.setTextColor(activity.getResources().getColor(R.color.sdk_color_confirm));
		        	 tv_confirm.setBackgroundResource(R.drawable.btn_gray_corner);
		        	 tv_confirm.setOnClickListener(new OnClickListener() {
		 				
		 				@Override
		 				public void onClick(View v) {
		 				}
		 			});
		         }
		     }
		     public void afterTextChanged(Editable s) {
		     }   
		     public void beforeTextChanged(CharSequence s, int start, int count,   
		       int after) {
		     }
		});	

	}
	/**
	 * Start-new-game for a user with a linked account: one confirm tap sets isStartNewGame and
	 * logs in as a new guest with authtype "1000" and empty credentials.
	 */
	private void showCanSwitch() {
		PromptManager.closeCustomDialog();
		View cancelSwitchView = View.inflate(activity, R.layout.sdk_start_new_has_bind_warn, null);
		PromptManager.showCustomDialog(activity, cancelSwitchView, Gravity.CENTER, Gravity.CENTER);
		TextView tv_cancel =  (TextView) cancelSwitchView.findViewById(R.id.tv_cancel);
		TextView tv_guest_warn =  (TextView) cancelSwitchView.findViewById(R.id.tv_guest_warn);
		RelativeLayout rl_cancel = (RelativeLayout) cancelSwitchView.findViewById(R.id.rl_cancel);
		TextView tv_confirm = (TextView) cancelSwitchView.findViewById(R.id.tv_confirm);
		tv_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
			}
		});
		rl_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
			}
		});
		tv_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
				isStartNewGame = true;
				handleSignInResult("", "", true,"1000","");
		}
	});
}
	@Override
	public void reportGameUser(Activity activity, GameUser user) {
		com.weibo.game.eversdk.general.Log.d("****reportGameUserInfo*****"+user);
	}
	@Override
	public void getEventPoint(final Activity _context, boolean isLocal, boolean isF, String type, Map<String, Object> params) {
		super.getEventPoint(_context, isLocal,isF, type, params);
		Log.i("TestActivity","点击了事件1");
		if(isLocal){
			if(!isF){
				Log.i("TestActivity","点击了事件2");
			}else{
				Log.i("TestActivity","点击了事件3");
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					String key = entry.getKey();
					Object value = entry.getValue();
						if(key.equals("amount")){
						}
					}
			}
		}else{
			AppEventsLogger logger = AppEventsLogger.newLogger(_context);
			Bundle parameters = new Bundle();
			if(!isF){
				Log.i("TestActivity","点击了事件4");
				for(Map.Entry<String, Object> entry : params.entrySet()){
					// Every value must be non-null, because toString is called on each one.
					parameters.putString(entry.getKey(), entry.getValue().toString());
				}
				logger.logEvent(type ,parameters);
			}else{
				Log.i("TestActivity","点击了事件5");
				Object amount = null;
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				if(key.equals("amount")){
					amount = value;
				}
			}
			Log.i("TestActivity","FB支付1："+amount);
			parameters.putString("fb_currency", "TWD");
			parameters.putString("fb_content_type", "product");
			parameters.putString("fb_content",  "[{\"id\": \"1234\", \"quantity\": 2}, {\"id\": \"5678\", \"quantity\": 1}]");
			// The amount's string form must parse as a double, or parseDouble throws
			// NumberFormatException. With no amount key the purchase is logged with value 0.
			if(amount != null){
				Log.i("TestActivity","FB支付："+ Double.parseDouble(amount.toString()));
				logger.logEvent("fb_mobile_purchase",  Double.parseDouble(amount.toString()),  parameters);
			}else{
				logger.logEvent("fb_mobile_purchase",  Double.parseDouble("0"),  parameters);
			}
		  }
		}
	}
	@Override
	public void isAutoLogin(final Activity activity, boolean isSwitchLogin) {
		this.activity = activity;
		GloableParam.context = activity;
		if(EnjoyPreference.readString(activity, "access_token") != null && EnjoyPreference.readString(activity, "access_token").length()>0){
			handleSignInResult(EnjoyPreference.readString(activity, "uid"), EnjoyPreference.readString(activity, "access_token"), true, "1000", "");
		}else{
			if(activity == null)return;
			View guestView = View.inflate(activity, R.layout.sina_sdk_login_dialog, null);
			ImageView guest_login = (ImageView) guestView.findViewById(R.id.iv_guest_login);
			faceBookBtn = (ImageView) guestView.findViewById(R.id.iv_facebook_login);
			ImageView google_login = (ImageView) guestView.findViewById(R.id.iv_google_login);
			PromptManager.showCustomDialog(activity, guestView, Gravity.CENTER, Gravity.CENTER);
			LoginManager.setFaceBookLoginParams(activity, faceBookBtn, null, GoogleCombineUserApi.this,false);
			google_login.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PromptManager.closeCustomDialog();
					EverSDK.getInstance().login(activity, "1");
				}
			});
			guest_login.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PromptManager.closeCustomDialog();
					handleSignInResult("", "", true, "1000", "");
				}
			});
		}
	}
	@Override
	public void OnLoginSuccess(User user, String access_token) {
		try {
			handleSignInResult("", "", true, "1003", BASE64Encoder.encode(new JSONObject().put("userID", user.getId()).put("tokenString", access_token).put("name", user.getName()).toString().getBytes()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void OnLoginError(String message) {
		userlListener.onLoginFailed(message, "type1");
	}
	
	@Override
	public void OnLogOutListener(boolean isSuccess, String type) {
		if(isSuccess){
			faceBookexecuteLogin();
		}
	}
	
	/**
	 * Runs the same path as a successful Facebook logout callback.
	 */
	public void faceBookBindLogout(){
		OnLogOutListener(true, "facebook");
	}
	public void signOut(){
		if(isGuest){
			showLostConfirm();
		}else{
			showSwitchDialog();
		}
	}
	/**
	 * Computes a SHA digest of each signing certificate, Base64-encodes it and logs it with the
	 * package name. This is the key-hash form that Facebook login matches against registered app
	 * hashes. Any failure is only printed.
	 */
	public void getKeyHase(Context context){
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
			MessageDigest md = MessageDigest.getInstance("SHA");
			md.update(signature.toByteArray());
			String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			Log.i("dddd=====", keyHash + "==" + context.getPackageName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Guest switch warning: once the typed confirmation matches, the confirm button opens the
	 * switch-account dialog. Until then the button does nothing.
	 */
	private void showLostConfirm() {
		PromptManager.closeCustomDialog();
		View guestWarnView = View.inflate(activity, R.layout.sina_sdk_guest_switch_warn, null);
		PromptManager.showCustomDialog(activity, guestWarnView, Gravity.CENTER, Gravity.CENTER);
		TextView tv_cancel =  (TextView) guestWarnView.findViewById(R.id.tv_cancel);
		TextView tv_guest_warn =  (TextView) guestWarnView.findViewById(R.id.tv_guest_warn);
		RelativeLayout rl_cancel = (RelativeLayout) guestWarnView.findViewById(R.id.rl_cancel);
		final TextView tv_confirm = (TextView) guestWarnView.findViewById(R.id.tv_confirm);
		final EditText et_confirm = (EditText) guestWarnView.findViewById(R.id.et_confirm);
		et_confirm.requestFocus();
		et_confirm.addTextChangedListener(new TextWatcher() {   
		     public void onTextChanged(CharSequence s, int start, int before, int count) {    
		         if(s.toString().equals(activity.getString(R.string.sdk_guest_confirm))){
		        	 tv_confirm.setTextColor(Color.WHITE);
		        	 tv_confirm.setBackgroundResource(R.drawable.btn_red_corner);
		        	 tv_confirm.setOnClickListener(new OnClickListener() {
		 				
		 				@Override
		 				public void onClick(View v) {
		 					PromptManager.closeCustomDialog();
		 					showSwitchDialog();
		 					}
		 			});
		         }else{
		        	 tv_confirm.setTextColor(activity.getResources().getColor(R.color.sdk_color_confirm));
		        	 tv_confirm.setBackgroundResource(R.drawable.btn_gray_corner);
		        	 tv_confirm.setOnClickListener(new OnClickListener() {
		 				
		 				@Override
		 				public void onClick(View v) {
		 				}
		 			});
		         }
		     }
		     public void afterTextChanged(Editable s) {
		     }   
		     public void beforeTextChanged(CharSequence s, int start, int count,   
		       int after) {
		     }
		});	
		tv_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
			}
		});
		rl_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
			}
		});
	}
	/**
	 * Guest start-new-game warning: the typed confirmation arms a button that sets isStartNewGame
	 * and creates a new guest login with authtype "1000". Unlike showLostConfirm it does not close
	 * the current dialog first, because its caller already has.
	 */
	private void showLostToGuest() {
		View guestWarnView = View.inflate(activity, R.layout.sina_sdk_guest_switch_warn, null);
		PromptManager.showCustomDialog(activity, guestWarnView, Gravity.CENTER, Gravity.CENTER);
		TextView tv_cancel =  (TextView) guestWarnView.findViewById(R.id.tv_cancel);
		TextView tv_guest_warn =  (TextView) guestWarnView.findViewById(R.id.tv_guest_warn);
		RelativeLayout rl_cancel = (RelativeLayout) guestWarnView.findViewById(R.id.rl_cancel);
		final TextView tv_confirm = (TextView) guestWarnView.findViewById(R.id.tv_confirm);
		tv_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
			}
		});
		rl_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
			}
		});
		final EditText et_confirm = (EditText) guestWarnView.findViewById(R.id.et_confirm);
		et_confirm.requestFocus();
		et_confirm.addTextChangedListener(new TextWatcher() {   
		     public void onTextChanged(CharSequence s, int start, int before, int count) {    
		         if(s.toString().equals(activity.getString(R.string.sdk_guest_confirm))){
		        	 tv_confirm.setTextColor(Color.WHITE);
		        	 tv_confirm.setBackgroundResource(R.drawable.btn_red_corner);
		        	 tv_confirm.setOnClickListener(new OnClickListener() {
		 				
		 				@Override
		 				public void onClick(View v) {
		 					PromptManager.closeCustomDialog();
		 					isStartNewGame = true;
		 					handleSignInResult("", "", true, "1000", "");
		 					}
		 			});
		         }else{
		        	 tv_confirm.setTextColor(activity.getResources().getColor(R.color.sdk_color_confirm));
		        	 tv_confirm.setBackgroundResource(R.drawable.btn_gray_corner);
		        	 tv_confirm.setOnClickListener(new OnClickListener() {
		 				
		 				@Override
		 				public void onClick(View v) {
		 				}
		 			});
		         }
		     }
		     public void afterTextChanged(Editable s) {
		     }   
		     public void beforeTextChanged(CharSequence s, int start, int count,   
		       int after) {
		     }
		});	
	}
	/**
	 * Switch-account dialog that reuses the login layout with a switch title and an info line.
	 * Google is signed out first so the next sign-in can pick another account, and the SDK login
	 * runs whatever status the sign-out returns.
	 */
	public void showSwitchDialog() {
		if(activity == null)return;
		View guestView = View.inflate(activity, R.layout.sina_sdk_login_switch, null);
		ImageView facebook_login = (ImageView) guestView.findViewById(R.id.iv_facebook_login);
		TextView tv_title_login = (TextView) guestView.findViewById(R.id.tv_title_login);
		tv_title_login.setText(R.string.sdk_switch_account);
		TextView tv_title_switch_info = (TextView) guestView.findViewById(R.id.tv_title_switch_info);
		tv_title_switch_info.setVisibility(View.VISIBLE);
		ImageView google_login = (ImageView) guestView.findViewById(R.id.iv_google_login);
		PromptManager.showCustomDialog(activity, guestView, Gravity.CENTER, Gravity.CENTER);
		LoginManager.setFaceBookLoginParams(activity, facebook_login, null, GoogleCombineUserApi.this,false);
		RelativeLayout rl_cancel = (RelativeLayout) guestView.findViewById(R.id.rl_cancel);
		rl_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
			}
		});
		google_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Auth.GoogleSignInApi.signOut(GoogleCombineGeneralApi.mGoogleApiClient).setResultCallback(
			            new ResultCallback<Status>() {
			                @Override
			                public void onResult(Status status) {
			                	EverSDK.getInstance().login(activity, "1");
			                }
			    });
			}
		});
	}
	
	/**
	 * Starts a new MyTask while the field is null; faceBookexecuteLogin and
	 * switchAccountSuccessTask below follow the same pattern for their own tasks.
	 */
	private void executeLogin(){
		if(myTask == null){
			new MyTask().execute("");
		}else{
			myTask.execute("");
		}
	}
	
	private void faceBookexecuteLogin(){
		if(faceBookTask == null){
			new FaceBookTask().execute("");
		}else{
			faceBookTask.execute("");
		}
	}
	private void switchAccountSuccessTask(){
		if(switchSuccTask == null){
			new SwitchAccountSucessTask().execute("");
		}else{
			switchSuccTask.execute("");
		}
	}
	
	/**
	 * Does no background work; it only starts the SDK login for the saved activity from
	 * onPostExecute.
	 */
	protected class MyTask extends AsyncTask<String, Integer , String> {

		@Override
		protected String doInBackground(String... params) {
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {}
		
		@Override
		protected void onPostExecute(String result) {
			EverSDK.getInstance().login(activity, "1");
		}
		
	}
	/**
	 * doInBackground initializes LoginManager and logs out any current Facebook token, printing
	 * and ignoring errors. onPostExecute then decides whether to release or log in.
	 */
	protected class FaceBookTask extends AsyncTask<String, Integer , String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				LoginManager.initialize(activity);
				if(AccessToken.getCurrentAccessToken() != null){
					com.facebook.login.LoginManager.getInstance().logOut();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {}
		
		@Override
		protected void onPostExecute(String result) {
			// In bind mode with login_type "facebook", it calls handleSignInResult with authtype
			// "1003" and empty params, and the bind branch turns that into a release when Facebook
			// is linked. In every other case it asks the Facebook SDK to log in with the
			// public_profile permission.
			if(isBindUserRequest){
				if(EnjoyPreference.readString(activity, "login_type") != null && EnjoyPreference.readString(activity, "login_type").length()>0){
					if(EnjoyPreference.readString(activity, "login_type").equals("facebook")){
						getInstance().handleSignInResult("", "", true,"1003","");
					}else{
						com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
					}
				}else{
					com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
				}
			}else{
				com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
			}
		}
		
	}
	/**
	 * Used after a switch or new-game login: listeners get onLogout("0") in onPreExecute, then
	 * after a 2000 ms sleep they get onLoginSuccess with the current user and the original
	 * callBackData.
	 */
	protected class SwitchAccountSucessTask extends AsyncTask<String, Integer , String> {

		@Override
		protected void onPreExecute() {
			if(userlListener != null)
			userlListener.onLogout("0");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				Thread.sleep(2000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {}
		
		@Override
		protected void onPostExecute(String result) {
			if(userlListener != null)
			userlListener.onLoginSuccess(GameInfo.getCurrentEverUser(), callBackData);
		}
		
	}
	
	/**
	 * Central sign-in handler; it always returns an empty string. With isSuccess false it only
	 * reports a failure. Otherwise isBindUserRequest chooses the server call: bindUser against the
	 * stored uid and token (link or release, per operation), or verify with the given third-party
	 * credentials plus Base64 JSON carrying the Google advertising id. Both success handlers
	 * rebuild the same preference keys and GameInfo's current user.
	 */
	public String handleSignInResult(String google_id,String google_token,boolean isSuccess,String authtype,String auth_params) {
		if (isSuccess) {
			// The flag is cleared before the request, so a failed bind does not leave the next
			// login in bind mode.
			if(isBindUserRequest){
				isBindUserRequest = false;
				String uid = EnjoyPreference.readString(activity, "uid");
				String access_token = EnjoyPreference.readString(activity, "access_token");
				// For authtype "1003", a status where "facebook" is already "1" turns the request
				// into a release, overriding the current operation.
				if(authtype.equals("1003")){
					 JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(GameInfo.getCurrentEverUser().getAuthorizeStatus());
							if(jsonObject.has("facebook") && jsonObject.getString("facebook").equals("1")){
								operation = "release";
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				getBindRequest().bindUser(uid, access_token,"", authtype, auth_params,operation, new SinaGameUIHttpListener<EverUser>(activity) {

					@Override
					public void onFailure(ErrorObject errorObject) {
						super.onFailure(errorObject);
						// With no network only a toast is shown, and onLoginFailed is not called.
						if(!NetUtil.isNetworkAvailable(activity)){
							Toast.makeText(activity, R.string.sdk_net_exception, Toast.LENGTH_SHORT).show();
							return;
						}else{
							// Error 10112 shows the bind-error dialog, with one message for "1001"
							// and a Facebook message for "1003". Error 10013 reopens the login
							// dialog when a login_type is saved. Any other code shows an
							// unbind-failed or bind-failed toast according to operation.
							if(errorObject.getError_code() == 10112){
								View userExistView = View.inflate(activity, R.layout.sina_sdk_bind_error_exist, null);
								TextView tv_mess_nobind = (TextView) userExistView.findViewById(R.id.tv_mess_nobind);
								if(authtype.equals("1001")){
									tv_mess_nobind.setText(R.string.sdk_switch_bind_exit);
								}else if(authtype.equals("1003")){
									tv_mess_nobind.setText(R.string.sdk_switch_bind_exit_facebook);
								}
								PromptManager.showCustomDialog(activity, userExistView, Gravity.CENTER, Gravity.CENTER);
								
								RelativeLayout rl_cancel = (RelativeLayout) userExistView.findViewById(R.id.rl_cancel);
								TextView tv_confirm = (TextView) userExistView.findViewById(R.id.tv_confirm);
								rl_cancel.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										PromptManager.closeCustomDialog();
									}
								});
								tv_confirm.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										PromptManager.closeCustomDialog();
									}
								});
								
							}else if(errorObject.getError_code() == 10013){
								if(EnjoyPreference.readString(activity, "login_type") != null && EnjoyPreference.readString(activity, "login_type").length()>0 && activity != null){
									View guestView = View.inflate(activity, R.layout.sina_sdk_login_dialog, null);
									ImageView guest_login = (ImageView) guestView.findViewById(R.id.iv_guest_login);
									faceBookBtn = (ImageView) guestView.findViewById(R.id.iv_facebook_login);
									ImageView google_login = (ImageView) guestView.findViewById(R.id.iv_google_login);
									PromptManager.showCustomDialog(activity, guestView, Gravity.CENTER, Gravity.CENTER);
									LoginManager.setFaceBookLoginParams(activity, faceBookBtn, null, GoogleCombineUserApi.this,false);
									google_login.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											PromptManager.closeCustomDialog();
											EverSDK.getInstance().login(activity, "1");
										}
									});
									guest_login.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											PromptManager.closeCustomDialog();
											handleSignInResult("", "", true, "1000", "");
										}
									});
								}
							}else if(operation.equals("release")){
								Toast.makeText(activity, R.string.sdk_account_unbind_failed, Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(activity, R.string.sdk_account_bind_failed, Toast.LENGTH_SHORT).show();
							}
						}
							// Reached for every failure once the network check passes, with "bind"
							// as the callback data.
							userlListener.onLoginFailed(errorObject.getError(),"bind");
						
					}
					@Override
					public void onSuccess(EverUser result) {
						super.onSuccess(result);
						result.setUserName("");
						EnjoyPreference.saveString(activity, "google_name", "");
						EnjoyPreference.saveString(activity, "facebook_name", "");
						EnjoyPreference.saveString(activity, "login_type", "");
						JSONObject jsonObject = null;
						try {
							 jsonObject = new JSONObject(result.getAuthorizeStatus());
							if(!jsonObject.has("google") && !jsonObject.has("facebook")){
								isGuest = true;
								EnjoyPreference.saveString(activity, "login_type", "");
								EnjoyPreference.saveString(activity, "facebook_name", "");
								EnjoyPreference.saveString(activity, "google_name", "");
							}else{
								isGuest = false;
									if(jsonObject.has("google")){
										EnjoyPreference.saveString(activity, "login_type", "google");
										if(jsonObject.has("google_name")){
											result.setUserName(jsonObject.get("google_name").toString());
											EnjoyPreference.saveString(activity, "google_name", jsonObject.get("google_name").toString());
										}
									}
									if(jsonObject.has("facebook")){
											EnjoyPreference.saveString(activity, "login_type", "facebook");
											if(jsonObject.has("facebook_name")){
												result.setUserName(jsonObject.get("facebook_name").toString());
												EnjoyPreference.saveString(activity, "facebook_name", jsonObject.get("facebook_name").toString());
											}
									}
								}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Persists the new uid and token so isAutoLogin can resume later, and
						// publishes the user before notifying the listener.
						isLogin = true;
						EnjoyPreference.saveString(activity, "uid", result.getUID());
						EnjoyPreference.saveString(activity, "access_token", result.getToken());
						GameInfo.setCurrentEverUser(result);
						userlListener.onLoginSuccess(result, "bind");
						// A release resets isfirst to "first", so the bind reminder shows again on
						// the next login with no linked provider.
						if(operation.equals("release")){
							EnjoyPreferenceSavaInfo.saveString(activity, "isfirst", "first");
							Toast.makeText(activity, R.string.sdk_account_unbind_success, Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(activity, R.string.sdk_account_bind_success, Toast.LENGTH_SHORT).show();
						}

					}
				});
			}else{
				// AdvertisingIdClient must not be called on the main thread, so the lookup runs on
				// a worker thread. join then blocks until the lookup ends, so the id is ready
				// before the request is built.
				Thread adIdThread = new Thread() {
					public void run() {
						try {
							adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				};
				adIdThread.start();
				try {
					adIdThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				String adId = "";
				if(adInfo != null){
					adId = adInfo.getId();//谷歌广告id
				}
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("google_adid", adId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Example: advertising id abc is sent as the Base64 of {"google_adid":"abc"}; with
				// no id the same JSON carries an empty string.
				String ext = BASE64Encoder.encode(jsonObject.toString().getBytes());
				// getRequest comes from the superclass, and the operation sent here is always
				// "create".
				getRequest().verify(google_id, google_token,ext, authtype, auth_params,"create", new SinaGameUIHttpListener<EverUser>(activity) {
							@Override
							public void onFailure(ErrorObject error) {
								super.onFailure(error);
								// No network: shows a toast and returns without calling
								// onLoginFailed.
								if(!NetUtil.isNetworkAvailable(activity)){
									Toast.makeText(activity, R.string.sdk_net_exception, Toast.LENGTH_SHORT).show();
									return;
								}else{
									// For authtype "1001" or "1003", code 10120 shows the
									// sina_sdk_guest_switch_fail_nobind dialog through
									// PromptManagerWarn with a message picked by authtype. Any
									// other code except 10013 reopens the guest login dialog.
									if(authtype.equals("1001") || authtype.equals("1003")){
										if(error.getError_code() != 10013){
											if(error.getError_code() == 10120){
												View switchFailView = View.inflate(activity, R.layout.sina_sdk_guest_switch_fail_nobind, null);
												PromptManagerWarn.showCustomDialog(activity, switchFailView, Gravity.CENTER, Gravity.CENTER);
												RelativeLayout rl_cancel = (RelativeLayout) switchFailView.findViewById(R.id.rl_cancel);
												TextView tv_confirm = (TextView) switchFailView.findViewById(R.id.tv_confirm);
												TextView tv_mess_nobind = (TextView) switchFailView.findViewById(R.id.tv_mess_nobind);
												if(authtype.equals("1001")){
													tv_mess_nobind.setText(R.string.sdk_switch_nodate_bind);
												}else if(authtype.equals("1003")){
													tv_mess_nobind.setText(R.string.sdk_switch_nodate_bind_facebook);
												}
												rl_cancel.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														PromptManagerWarn.closeCustomDialog();
													}
												});
												tv_confirm.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														PromptManagerWarn.closeCustomDialog();
													}
												});
											}else{
												showGuestLoginDialog();
											}
										}
									}
									// Codes in this list get no further dialog. Of the remaining
									// codes only 10013 acts, reopening the login dialog when a
									// login_type is saved; for third-party logins this is the only
									// dialog for 10013, since the block above skips that code.
									if(error.getError_code() != 10001 && error.getError_code() != 10010 && error.getError_code() != 10011 && error.getError_code() != 10012 && error.getError_code() != 10100 &&
											error.getError_code() != 10102 && error.getError_code() != 10104 && error.getError_code() != 10105 && error.getError_code() != 10110 && error.getError_code() != 10111
											&& error.getError_code() != 10112 && error.getError_code() != 10025
											&& error.getError_code() != 10115){
										if(error.getError_code() == 10013 ){
											if(EnjoyPreference.readString(activity, "login_type") != null && EnjoyPreference.readString(activity, "login_type").length()>0 && activity != null){
												View guestView = View.inflate(activity, R.layout.sina_sdk_login_dialog, null);
												ImageView guest_login = (ImageView) guestView.findViewById(R.id.iv_guest_login);
												faceBookBtn = (ImageView) guestView.findViewById(R.id.iv_facebook_login);
												ImageView google_login = (ImageView) guestView.findViewById(R.id.iv_google_login);
												PromptManager.showCustomDialog(activity, guestView, Gravity.CENTER, Gravity.CENTER);
												LoginManager.setFaceBookLoginParams(activity, faceBookBtn, null, GoogleCombineUserApi.this,false);
												google_login.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														PromptManager.closeCustomDialog();
														EverSDK.getInstance().login(activity, "1");
													}
												});
												guest_login.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														PromptManager.closeCustomDialog();
														handleSignInResult("", "", true, "1000", "");
													}
												});
											}
										}
									}
								}
								// Every failure that passes the network check reaches the listener
								// with the original callBackData.
								userlListener.onLoginFailed(error.getError(), callBackData);
							}

							@Override
							public void onSuccess(EverUser result) {
								super.onSuccess(result);
								// Closes any dialog still open through PromptManager before
								// results are stored.
								PromptManager.closeCustomDialog();
								result.setUserName("");
								JSONObject jsonObject = null;
								try {
									EnjoyPreference.saveString(activity, "google_name", "");
									EnjoyPreference.saveString(activity, "facebook_name", "");
									EnjoyPreference.saveString(activity, "login_type", "");
									Log.i("ddd==",result.getAuthorizeStatus());
									jsonObject = new JSONObject(result.getAuthorizeStatus());
									if(!jsonObject.has("google") && !jsonObject.has("facebook")){
										isGuest = true;
										EnjoyPreference.saveString(activity, "login_type", "");
										EnjoyPreference.saveString(activity, "facebook_name", "");
										EnjoyPreference.saveString(activity, "google_name", "");
									}else{
										isGuest = false;
											if(jsonObject.has("google")){
												EnjoyPreference.saveString(activity, "login_type", "google");
												if(jsonObject.has("google_name")){
													result.setUserName(jsonObject.get("google_name").toString());
													EnjoyPreference.saveString(activity, "google_name", jsonObject.get("google_name").toString());
												}
											}
											if(jsonObject.has("facebook")){
													EnjoyPreference.saveString(activity, "login_type", "facebook");
													if(jsonObject.has("facebook_name")){
														result.setUserName(jsonObject.get("facebook_name").toString());
														EnjoyPreference.saveString(activity, "facebook_name", jsonObject.get("facebook_name").toString());
													}
											}
										}
								} catch (Exception e) {
									e.printStackTrace();
								}
								isLogin = true;
								EnjoyPreference.saveString(activity, "uid", result.getUID());
								EnjoyPreference.saveString(activity, "access_token", result.getToken());
								GameInfo.setCurrentEverUser(result);
								// Third-party logins and new-game starts go through
								// SwitchAccountSucessTask, so listeners see logout before success.
								// A plain guest login or token resume reports success straight
								// away. The switch toast appears only once isfirst has been set.
								if(authtype.equals("1001") || authtype.equals("1003") || isStartNewGame){
									if(authtype.equals("1001") || authtype.equals("1003")){
										if(EnjoyPreferenceSavaInfo.readString(activity, "isfirst") != null){
											Toast.makeText(activity, R.string.sdk_switch_success, Toast.LENGTH_SHORT).show();
										}
									}
									switchAccountSuccessTask();
								}else{
									userlListener.onLoginSuccess(result, callBackData);
								}
								// When cdata is present, it is decrypted with DES.CBCDecrypt and
								// the result is passed to GoogleCombineGeneralApi.setUp.
								String data = result.getCdata();
								if(data != null){
									Log.i("ddd","ddd:"+DES.CBCDecrypt(data));
									GoogleCombineGeneralApi.getInstance().setUp(DES.CBCDecrypt(data));
								}
								try {
									JSONObject jsonObject2 = new JSONObject(GameInfo.getCurrentEverUser().getAuthorizeStatus());
									// Bind-reminder state in isfirst, for logins with no linked
									// provider and no new-game start. An empty value silently
									// becomes "first"; "first" becomes "second" and shows the
									// reminder, whose confirm opens showBindDialog; "second" shows
									// nothing. Example: three such logins on a fresh install give
									// no reminder, then one reminder, then none.
									if((!jsonObject2.has("google") || !jsonObject2.getString("google").equals("1")) && (!jsonObject.has("facebook") || !jsonObject2.getString("facebook").equals("1")) && !isStartNewGame){
										if(EnjoyPreferenceSavaInfo.readString(activity, "isfirst") != null && EnjoyPreferenceSavaInfo.readString(activity, "isfirst").equals("first")){
											EnjoyPreferenceSavaInfo.saveString(activity, "isfirst", "second");
											View sendBindView = View.inflate(activity, R.layout.sina_sdk_warn_to_bind, null);
											RelativeLayout rl_cancel = (RelativeLayout) sendBindView.findViewById(R.id.rl_cancel);
											TextView tv_confirm = (TextView) sendBindView.findViewById(R.id.tv_confirm);
											TextView tv_cancel = (TextView) sendBindView.findViewById(R.id.tv_cancel);
											tv_confirm.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													PromptManager.closeCustomDialog();
													showBindDialog();
												}
											});
											tv_cancel.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													PromptManager.closeCustomDialog();
												}
											});
											rl_cancel.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													PromptManager.closeCustomDialog();
												}
											});
											PromptManager.showCustomDialog(activity, sendBindView, Gravity.CENTER, Gravity.CENTER);
										}else if(EnjoyPreferenceSavaInfo.readString(activity, "isfirst") == null || EnjoyPreferenceSavaInfo.readString(activity, "isfirst").length() == 0){
											EnjoyPreferenceSavaInfo.saveString(activity, "isfirst", "first");
										}
									}
									// A new game skips the check above and resets the marker to
									// "first", so the next plain login without a linked provider
									// shows the reminder.
									if(isStartNewGame){
										isStartNewGame = false;
										EnjoyPreferenceSavaInfo.saveString(activity, "isfirst", "first");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
				});
			}
		} else {
			// Reports a generic failure when the caller passes isSuccess false.
			userlListener.onLoginFailed("third login error", callBackData);
		}
		return "";
	}
	
	/**
	 * Reads the saved orderInfo JSON array and returns at once when it is absent or empty. For
	 * each entry whose userId equals the current user's uid it calls
	 * GoogleCombineGeneralApi.getInstance(). Parse errors are only printed.
	 */
	private void getOrderInfo() {
		String data = "";
		if(EnjoyPreferenceSava.readString(activity, "orderInfo") != null && EnjoyPreferenceSava.readString(activity, "orderInfo").length()>0)
		 data = EnjoyPreferenceSava.readString(activity, "orderInfo");
		else
			return;
		try {
			JSONArray array = new JSONArray(data);
			List<Map<String,String>> list = JSONUtil.getListMap(array);

			for(int i = 0 ; i < list.size();i++){
				Map<String, String> map = list.get(i);
				if(map.get("userId") != null && map.get("userId").equals(GameInfo.getCurrentEverUser().getUID())){
					GoogleCombineGeneralApi.getInstance();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	@Override
	public void logout(Activity activity, Object extra) {
		super.logout(activity, extra);
		signOut();
	}
	
	/**
	 * Login dialog reopened after some verify failures; its buttons behave as in isAutoLogin.
	 */
	public void showGuestLoginDialog() {
		if(activity == null)return;
		View guestView = View.inflate(activity, R.layout.sina_sdk_login_dialog, null);
		ImageView guest_login = (ImageView) guestView.findViewById(R.id.iv_guest_login);
		faceBookBtn = (ImageView) guestView.findViewById(R.id.iv_facebook_login);
		ImageView google_login = (ImageView) guestView.findViewById(R.id.iv_google_login);
		PromptManager.showCustomDialog(activity, guestView, Gravity.CENTER, Gravity.CENTER);
		LoginManager.setFaceBookLoginParams(activity, faceBookBtn, null, GoogleCombineUserApi.this,false);
		google_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
				EverSDK.getInstance().login(activity, "1");
			}
		});
		guest_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
				handleSignInResult("", "", true, "1000", "");
			}
		});
	}
	@Override
	public void realLogin(Activity activity, Object extra) {
		
	}

	
}
