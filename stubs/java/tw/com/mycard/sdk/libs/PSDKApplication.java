package tw.com.mycard.sdk.libs;

/*
 * Stand-in for the MyCard payment SDK's application base class: a plain Application.
 */
import android.app.Application;

public class PSDKApplication extends Application {
}
