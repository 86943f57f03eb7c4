/*
 * Builds directory-level titles by substituting chapter numbers into a template that holds
 * "{2}.{1}.{0}", "{1}.{0}" or "{0}". Depending on type, each number is written as Arabic digits or
 * as Chinese numerals built from the ZH table. The level picks which entries of nums fill the
 * template.
 */
package com.iflytek.voc_edu_cloud.util;

import com.iflytek.elpmobile.utils.StringUtils;

public class DirTitleFormatUtil {

	/**
	 * Index 0 holds the character for ten, and indexes 1-9 hold the digits, so ZH[0] is used as
	 * the tens word.
	 */
	private static String[] ZH={"十","一","二","三","四","五","六","七","八","九"};
	/*是否为中文*/
	private static boolean checkTypeIsZh(String val){
		// Only type "1" means Arabic digits; any other value, including an unknown one, gives
		// Chinese numerals.
		boolean isZh=true;
		if (StringUtils.isEqual(val, "1")) {
			isZh=false;
		} 
		return isZh;
	}
	
    public static String formatTitleLevel(int[] nums,String levelName,String type,int level){
      String title="";
      // An empty template or type yields an empty title.
      if (StringUtils.isEmpty(levelName)||StringUtils.isEmpty(type)) {
		return title;
      }
      // The longest pattern must be tested first, because "{2}.{1}.{0}" also contains "{1}.{0}"
      // and "{0}".
      if (levelName.contains("{2}.{1}.{0}")) {
		title=(format(type,String.valueOf(nums[0])));
		title+=".";
		title+=(format(type,String.valueOf(nums[1])));
		title+=".";
		title+=(format(type,String.valueOf(nums[2])));
		
		title=levelName.replace("{2}.{1}.{0}", title);
	} else if (levelName.contains("{1}.{0}")) {
		// Level 3 uses nums[1] and nums[2]; every other level uses nums[0] and nums[1], so nums
		// needs at least three entries for level 3.
		switch (level) {
		case 2:
			title=(format(type,String.valueOf(nums[0])));
			title+=".";
			title+=(format(type,String.valueOf(nums[1])));
			break;
		case 3:
			title=(format(type,String.valueOf(nums[1])));
			title+=".";
			title+=(format(type,String.valueOf(nums[2])));
			break;
			
		default:
			title=(format(type,String.valueOf(nums[0])));
			title+=".";
			title+=(format(type,String.valueOf(nums[1])));
			break;
		}

		title=levelName.replace("{1}.{0}", title);
	} else if (levelName.contains("{0}")) {
		switch (level) {
		case 2:
			title=(format(type,String.valueOf(nums[1])));
			break;
		case 3:
			title=(format(type,String.valueOf(nums[2])));
			break;
			
		default:
			title=(format(type,String.valueOf(nums[0])));
			break;
		}

		title=levelName.replace("{0}", title);
	}
    	return title;
    }
    
    /**
     * Worked values: "7" gives seven; "10" gives ten (the first digit 1 becomes ten, and the 0 is
     * skipped); "15" gives ten then five; "20" gives two then ten; "25" gives two, then ten plus
     * five. orgStr must be all digits or parseInt throws.
     */
    private static String format(String type,String orgStr){
    	  String title="";
    	  if (checkTypeIsZh(type)) {
    		char[] arr = orgStr.toCharArray();
    		 
    		if(Integer.parseInt(orgStr)==10){
    		}
    		int index =0;
    		for (int i = 0; i < arr.length; i++) {
    			if (i==1) {
    				if (String.valueOf(0).toCharArray()[0]==arr[i]) {
    					if (String.valueOf(1).toCharArray()[0]!=arr[0]) {
    						title+=(ZH[index]);
    					}
    				}else {
    					if (1==Integer.parseInt(String.valueOf(arr[0]))) {
    						title+=(ZH[Integer.parseInt(String.valueOf(arr[i]))]);
						}else {
    						title+=(ZH[index]+ZH[Integer.parseInt(String.valueOf(arr[i]))]);
						}
    				}
				}else if (2==arr.length) {
					if (String.valueOf(1).toCharArray()[0]==arr[i]) {
						title=ZH[index];
					}else {
						title+=(ZH[Integer.parseInt(String.valueOf(arr[i]))]);
					}
				}else {
					title+=(ZH[Integer.parseInt(String.valueOf(arr[i]))]);
				}
			}
		}else {
			title=orgStr;
		}
    	  
    	return title;
    }
}
