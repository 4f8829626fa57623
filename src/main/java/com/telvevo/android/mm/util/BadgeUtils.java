/*
 * Holds one process-wide BadgeModel, which callers set and clear, and answers per-id queries by
 * scanning its results for the first matching id. A missing model, null results or an unknown id
 * all count as not achieved.
 */
package com.telvevo.android.mm.util;

import com.telvevo.android.mm.model.BadgeInfo;
import com.telvevo.android.mm.model.BadgeModel;

public class BadgeUtils {
	public static final int BADGE_ID_0 = 0;
	public static final int BADGE_ID_1 = 1;
	public static final int BADGE_ID_2 = 2;
	public static final int BADGE_ID_3 = 3;
	public static final int BADGE_ID_4 = 4;
	public static final int BADGE_ID_5 = 5;
	public static final int BADGE_ID_6 = 6;
	public static final int BADGE_ID_7 = 7;
	public static final int BADGE_ID_8 = 8;
	
	private static BadgeModel badgeModel = null;
	
	public static void setBadgeModel(BadgeModel model){
		badgeModel = model;
	}
	
	public static void clearBadgeModel(){
		badgeModel = null;
	}
	
	public static boolean isBadgeAchieved(int id){
		boolean achieved = false;
		if(badgeModel != null && badgeModel.results != null){
			for(BadgeInfo info : badgeModel.results){
				if(info.id == id){
					// Any nonzero status code counts as achieved.
					achieved = info.status.code != 0;
					break;
				}
			}
		}
		return achieved;
	}
	
	public static int getBadgeStatus(int id){
		// Returns 0 when achieved and 4 otherwise, including when no model is set.
		int status = 4;
		if(BadgeUtils.isBadgeAchieved(id)==true){
			status = 0;
		}
		return status;		
	}
	
	public static void resetBadgeStatus(int id){		
		if(badgeModel != null && badgeModel.results != null){
			for(BadgeInfo info : badgeModel.results){
				if(info.id == id){
					// Mutates the shared model in place, so isBadgeAchieved for this id returns
					// false until a new model is set.
					info.status.code = 0;
					break;
				}
			}
		}
	}
	
}
