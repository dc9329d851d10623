package com.welvefen.adlib_android;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

final class LocationGeocoder implements Runnable {
	private static final String GEOCODE_ERROR;
	private final Context context;
	final CellLocator locationProvider;

	static {
		char[] chars = "".toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 104);
		}

		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 123;
					break;
				case 1:
					key = 28;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 44;
					break;
				case 4:
				default:
					key = 104;
					break;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		GEOCODE_ERROR = new String(chars).intern();
	}

	LocationGeocoder(CellLocator locationProvider, Context context) {
		this.locationProvider = locationProvider;
		this.context = context;
	}

	@Override
	public final void run() {

		Location location = this.locationProvider.locate
				(this.context);
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			AdRequestClient.setExtraParam(new StringBuilder(String.valueOf(latitude)).append("").append(longitude).toString());
			Geocoder geocoder = new Geocoder(this.context, Locale.CHINA);
			List<Address> addressList = null;
			try {
				addressList = geocoder.getFromLocation(latitude, longitude, 1);
			} catch (IOException e) {
				Logger.warn(GEOCODE_ERROR);
			}

			if (addressList != null && addressList.size() > 0) {
				Address address = addressList.get(0);
				AdRequestClient.setAdSlotTag((new StringBuilder(String.valueOf(address.getCountryName()))).append("").append(address.getLocality()).append("").append(address.getAdminArea()).append("").append(address.getThoroughfare()).append("").append(address.getFeatureName()).toString());
				Logger.warn(AdRequestClient.getAdSlotTag());
			}
		}

	}
}
