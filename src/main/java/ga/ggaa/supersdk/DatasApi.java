/*
 * Turns game events held in an InfoContainer into platform statistics calls. Each method copies
 * the values it needs into a new ParamsContainer under the platform's own key names, then hands it
 * to sdkObj.Collections.onDatas with the matching DataTypes code. GameManager builds one instance
 * after platform init and calls it from gameRoleInfo and from the pay-success message.
 */
package ga.ggaa.supersdk;

import static ga.ggaa.supersdk.Constants.*;

import com.hjr.sdkkit.framework.mw.entity.DataTypes;
import com.hjr.sdkkit.framework.mw.entity.ParamsContainer;
import com.hjr.sdkkit.framework.mw.openapi.HJRSDKKitPlateformCore;

public class DatasApi {

	private HJRSDKKitPlateformCore sdkObj;

	public DatasApi(HJRSDKKitPlateformCore sdkObj) {
		this.sdkObj = sdkObj;
	}

	public void onCreateRole(InfoContainer container) {
		ParamsContainer params = new ParamsContainer();
		params.putString("role_id", container.getString(INFO_ROLE_ID));
		params.putString("role_name", container.getString(INFO_ROLE_NAME));
		params.putString("serverno", container.getString(INFO_SERVER_ID));
		params.putString("role_server_name", container.getString(INFO_SERVER_NAME));
		sdkObj.Collections.onDatas(DataTypes.DATA_CREATE_ROLE, params);
	}

	public void onEnterGame(InfoContainer container) {
		ParamsContainer params = new ParamsContainer();
		params.putString("role_id", container.getString(INFO_ROLE_ID));
		params.putString("role_name", container.getString(INFO_ROLE_NAME));
		// The level must be a decimal integer string. Null or text such as "5a" makes parseInt
		// throw, and no event is sent.
		params.putInt("role_level", Integer.parseInt(container.getString(INFO_ROLE_LEVEL)));
		params.putString("serverno", container.getString(INFO_SERVER_ID));
		params.putString("role_server_name", container.getString(INFO_SERVER_NAME));
		sdkObj.Collections.onDatas(DataTypes.DATA_ENTER_GAME, params);
	}

	public void onPay(InfoContainer container) {
		ParamsContainer params = new ParamsContainer();
		// The amount must be an integer string such as "6". GameManager truncates the paid amount
		// before storing it, so this parse holds for its own calls.
		params.putInt("amount", Integer.parseInt(container.getString(PARAM_AMOUNT)));
		params.putString("ordernumber", container.getString(PARAM_CPORDERNO));
		params.putString("productdesc", container.getString(PARAM_PAYFOR));
		sdkObj.Collections.onDatas(DataTypes.DATA_PAY, params);	
	}

	public void onUpgrade(InfoContainer container) {
		ParamsContainer args = new ParamsContainer();
		// The level is passed as a string here, while onEnterGame sends it as an int.
		args.putString("role_level", container.getString(INFO_ROLE_LEVEL));
		sdkObj.Collections.onDatas(DataTypes.DATA_ROLE_UPGRADE, args);
	}

}
