package tw.com.mycard.paymentsdk;

/*
 * Stand-in for the MyCard payment SDK: starts its pay screen for result 9999. No MyCard pay
 * screen is installed here, so the host answers it (unpaid).
 */
import android.app.Activity;
import android.content.Intent;

public class MyCardSDK {
    public static final int REQUEST_CODE = 9999;

    private final Activity activity;

    public MyCardSDK(Activity activity) {
        this.activity = activity;
    }

    public void StartPayActivityForResult(boolean sandBoxMode, String authCode) {
        Intent intent = new Intent("tw.com.mycard.paymentsdk.PAY");
        intent.putExtra("SandBoxMode", sandBoxMode);
        intent.putExtra("AuthCode", authCode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
