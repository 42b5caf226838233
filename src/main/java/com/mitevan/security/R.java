package com.mitevan.security;

public final class R {
	public static final class id {
		public static int action_divider = 0x7f060001;
		public static int chronometer = 0x7f06000e;
		public static int icon = 0x7f060011;
		public static int info = 0x7f060015;
		public static int line1 = 0x7f06001a;
		public static int line3 = 0x7f06001b;
		public static int none = 0x7f06001e;
		public static int normal = 0x7f06001f;
		public static int scrollView = 0x7f06002b;
		public static int text = 0x7f0601b1;
		public static int text2 = 0x7f0601b2;
		public static int time = 0x7f0601b3;
		public static int title = 0x7f0601b4;
		
		private id() {}
	}
	public static final class layout {
		public static int notification_template_part_chronometer = 0x7f080009;
		public static int notification_template_part_time = 0x7f08000a;
		
		private layout() {}
	}
	public static final class drawable {
		public static int notification_template_icon_bg = 0x7f05000c;
		
		private drawable() {}
	}
	public static final class color {
		public static int ripple_material_light = 0x7f030006;
		public static int secondary_text_default_material_light = 0x7f030007;
		
		private color() {}
	}
	public static final class string {
		/** The app name
		*/
		public static int app_name = 0x7f0a0000;
		public static int status_bar_notification_info_overflow = 0x7f0a0002;
		
		private string() {}
	}
	public static final class dimen {
		public static int notification_large_icon_height = 0x7f04000b;
		public static int notification_large_icon_width = 0x7f04000c;
		public static int notification_subtext_size = 0x7f040013;
		
		private dimen() {}
	}
	public static final class integer {
		public static int status_bar_notification_info_maxnum = 0x7f070000;
		
		private integer() {}
	}
	
	private R() {}
}
