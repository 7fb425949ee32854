package com.norlavo.toast;

/**
 * 对应工程的R文件
 */

public final class R {
	private R() {}

	public static final class drawable {
		public static final int shape_eroast_bg = 2131230995;
		
		private drawable() {}
	}


	public static final class color {
		public static final int BlackTransparent = 2131099648;//透 黑
		
		private color() {}
	}
	

	public static final class layout {
		public static final int etoast = 2131493039;// toast布局名称
		
		private layout() {}
	}
	

	public static final class id {
		public static final int mbContainer = 2131296722;//整个toast 布局id
		public static final int mbMessage = 2131296723;//toast名称内容 布局id
		
		private id() {}
	}

	

	public static final class string {
		public static final int app_name = 2131689532;
		
		private string() {}
	}
}
