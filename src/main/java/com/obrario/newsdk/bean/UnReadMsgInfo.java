package com.obrario.newsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Message record (id, status, subject, content, inputtime) that can travel through a Parcel. A
 * Parcel carries no field names, so writeToParcel and createFromParcel must list the fields in the
 * same order and with the same types. Any new field must be added at the same position in both.
 */
public class UnReadMsgInfo implements Parcelable {
	private String id;
	private int status;
	private String subject;
	private String content;
	private String inputtime;

	public String getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public String getInputtime() {
		return inputtime;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(status);
		dest.writeString(subject);
		dest.writeString(content);
		dest.writeString(inputtime);
	}

	public static final Creator<UnReadMsgInfo> CREATOR = new Creator<UnReadMsgInfo>() {
		@Override
		public UnReadMsgInfo createFromParcel(Parcel in) {
			// The fields are assigned directly because the class has no setters or full
			// constructor.
			UnReadMsgInfo info = new UnReadMsgInfo();
			info.id = in.readString();
			info.status = in.readInt();
			info.subject = in.readString();
			info.content = in.readString();
			info.inputtime = in.readString();
			return info;
		}

		@Override
		public UnReadMsgInfo[] newArray(int size) {
			return new UnReadMsgInfo[size];
		}
	};
}
