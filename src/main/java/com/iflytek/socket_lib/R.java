package com.iflytek.socket_lib;

public final class R {
	public static final class style {
		public static final int AppBaseTheme = 0x7f070000;

		public static final int AppTheme = 0x7f070004;

	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f02008a;

	}
}
