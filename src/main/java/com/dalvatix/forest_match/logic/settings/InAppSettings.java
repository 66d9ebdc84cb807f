package com.dalvatix.forest_match.logic.settings;

import android.content.Intent;

import com.dalvatix.forest_match.logic.api.InAppApi;

import org.json.JSONObject;

public class InAppSettings
{
	public static final int ID_IN_APPS												= 1001;

	public static void OnInAppBought(Intent data)
	{
		// A missing extra gives null; JSONObject then throws, and the error is only logged.
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		try
		{
			JSONObject jo = new JSONObject(purchaseData);
			OnInAppBought(jo);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Handles a bought product by its product id
	 * @param jo Json object that we received after buying the product
	 */
	public static void OnInAppBought(JSONObject jo)
	{
		try
		{
			String	sku = jo.getString("productId"),
					token = jo.getString("purchaseToken");

			// Only this product id is consumed; other purchases are parsed and ignored.
			if (sku.equals("EXAMPLE"))
			{
				InAppApi.Get().ConsumePurchase(token);
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
