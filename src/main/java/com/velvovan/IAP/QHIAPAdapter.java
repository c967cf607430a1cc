/*
 * Payment adapter that hands purchases to the FlightWrapperActivity SDK pay call and turns its
 * JSON result into IAPWrapper outcomes. initialized() creates the instance only when an IMSI is
 * available and registers it as the CM, CU and DX adapter. addPayment stores the product and SMS
 * code in static fields that the callback and the paySuccess, payFailed and payCancel helpers read
 * later, so only one payment can be in flight. Each outcome notifies the listener set by
 * setIAPStateInterface, then posts the IAPWrapper call and a toast to the GL view's thread.
 */
package com.velvovan.IAP;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.stat.QHStatDo;
import com.umeng.analytics.game.UMGameAgent;
import com.velvovan.flight.AppActivity;
import com.velvovan.flight.DeviceWrapper;
import com.velvovan.flight.FlightWrapperActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class QHIAPAdapter implements IAPInterface {

	private static QHIAPAdapter mAdapter = null;
	private static IAPStatesInterface iapStates;
	private static String LOG_TAG = "QHIAPAdapter";
	private static String mProductIdentifier = null;
	private static String mSMSCode;
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(LOG_TAG, "mPayCallback, data is " + data);
			// An empty result is ignored without dismissing the progress dialog or clearing the
			// stored product.
			if (TextUtils.isEmpty(data)) {
				return;
			}
			AppActivity context = (AppActivity)DeviceWrapper.getActivity();
			context.dismissProgressDialog();
			JSONObject jsonRes;
			try {
				jsonRes = new JSONObject(data);
				// A missing or non-numeric error_code reads as 0 and is treated as success.
				int error_code = jsonRes.optInt("error_code");
				switch (error_code) {
					case 0: // 支付成功
						paySuccess();
						break;
					case 1: // 支付失败
						payFailed();
						break;
					case -1: // 支付取消
						payCancel();
						break;
					// Code -2 sets both token flags to true and reports no outcome, so no
					// IAPWrapper callback fires for this result.
					case -2: // 支付进行中
						FlightWrapperActivity act = DeviceWrapper.getFlightActivity();
						act.isAccessTokenValid = true;
						act.isQTValid = true;
						break;
					case 4009911:
						DeviceWrapper.getFlightActivity().isQTValid = false;
						payFailed();
						break;
					case 4010201:
						DeviceWrapper.getFlightActivity().isAccessTokenValid = false;
						payFailed();
						break;
					// Unlisted codes also report nothing, but mProductIdentifier is still cleared
					// below.
					default:
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mProductIdentifier = null;
		}
	};

	@Override
	public void setIAPStateInterface(IAPStatesInterface states) {
		iapStates = states;
	}

	private static void LogD(String msg) {
		Log.d(LOG_TAG, msg);
	}

	private QHIAPAdapter() {

	}

	public static void initialized() {
		String imsi = DeviceWrapper.getImsiNumber();
		if (imsi != null) {
			LogD("QH before");
			mAdapter = new QHIAPAdapter();
			IAPWrapper.setCMAdapter(mAdapter);
			IAPWrapper.setCUAdapter(mAdapter);
			IAPWrapper.setDXAdapter(mAdapter);
			LogD("QH after");
		}
	}

	@Override
	public void addPayment(String productID,  String smsCode, String locCode) {
		// mAdapter stays null when initialized() found no IMSI, so the payment fails at once.
		if (mAdapter == null) {
			IAPWrapper.didFailedTransaction(productID);
			return;
		}
		LogD("addPayment " + productID);
		mProductIdentifier = productID;
		mSMSCode = smsCode;
		FlightWrapperActivity act = DeviceWrapper.getFlightActivity();
		// The stored smsCode, not productID, is what the later outcomes report to IAPWrapper and
		// parse as a product number.
		act.doSdkPay(FlightWrapperActivity.getQHUserInfo(), mSMSCode, mPayCallback, false);
	}


	private static void paySuccess() {
		// iapStates must already be set, which IAPWrapper.addPayment does, before a result
		// arrives; otherwise this throws.
		iapStates.iapSuccessed(mAdapter.getIAPType());
		DeviceWrapper.getGLSurfaceView().post(new Runnable() {
			@Override
			public void run() {
				IAPWrapper.didCompleteTransaction(mSMSCode);
				Toast.makeText(DeviceWrapper.getActivity(), "支付成功。",
						Toast.LENGTH_SHORT).show();
				// A non-numeric SMS code throws NumberFormatException here, after the completion
				// call and the toast; numbers outside 1 to 9 record no analytics.
				int productNumber = Integer.parseInt(mSMSCode);
				switch (productNumber) {
					case 1:{
						UMGameAgent.pay(29, "钻石礼包", 1, 520, 5);
						QHStatDo.pay(29, 1, "钻石礼包", 0);
					}break;
					case 2:{
						UMGameAgent.pay(30, "豪华礼包", 1, 50, 5);
						QHStatDo.pay(30, 1, "豪华礼包", 0);
					}break;
					case 3:{
						UMGameAgent.pay(20, "开启关卡", 1, 200, 5);
						QHStatDo.pay(20, 1, "开启关卡", 0);
					}break;
					case 4:{
						UMGameAgent.pay(25, "全部领取", 1, 250, 5);
						QHStatDo.pay(25, 1, "全部领取", 0);
					}break;
					case 5:{
						UMGameAgent.pay(18, "一键满级", 1, 100, 5);
						QHStatDo.pay(18, 1, "一键满级", 0);
					}break;
					case 6:{
						UMGameAgent.pay(5, "50钻石", 1, 50, 5);
						QHStatDo.pay(5, 1, "50钻石", 0);
					}break;
					case 7:{
						UMGameAgent.pay(15, "200钻石", 1, 200, 5);
						QHStatDo.pay(15, 1, "200钻石", 0);
					}break;
					case 8:{
						UMGameAgent.pay(20, "280钻石", 1, 280, 5);
						QHStatDo.pay(20, 1, "280钻石", 0);
					}break;
					case 9:{
						UMGameAgent.pay(1, "10钻石", 1, 10, 5);
						QHStatDo.pay(1, 1, "10钻石", 0);
					}break;
					default:break;
				}
			}
		});
	}

	public static void payFailed() {
		iapStates.iapFailed(mAdapter.getIAPType());
		DeviceWrapper.getGLSurfaceView().post(new Runnable() {
			@Override
			public void run() {
				IAPWrapper.didFailedTransaction(mSMSCode);
				Toast.makeText(DeviceWrapper.getActivity(), "支付失败，暂时无法支付。",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void payCancel() {
		// A cancellation reports iapFailed to the listener but didCancelledTransaction to
		// IAPWrapper.
		iapStates.iapFailed(mAdapter.getIAPType());
		DeviceWrapper.getGLSurfaceView().post(new Runnable() {
			@Override
			public void run() {
				IAPWrapper.didCancelledTransaction(mSMSCode);
				Toast.makeText(DeviceWrapper.getActivity(), "支付取消。",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public int getIAPType(){
		// Always CMGC, which makes IAPProducts.getProductInfoByKey use the second part of a
		// comma-separated key.
		return IAPWrapper.CMGC;
	}
}
