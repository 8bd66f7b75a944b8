package tw.com.mycard.paymentsdk.baseLib;

/*
 * Stand-in for the MyCard payment SDK's constants: the result extra of its pay screen.
 */
public class Config {
    public static final String PaySDK_Result = "PaySDK_Result";
}
