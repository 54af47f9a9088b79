package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

// Stand-in for Google Cloud Messaging (a push service no registry here serves): reads the type of a
// delivered message from its intent, as the real one does.
public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String INSTANCE_ID_SCOPE = "GCM";

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
