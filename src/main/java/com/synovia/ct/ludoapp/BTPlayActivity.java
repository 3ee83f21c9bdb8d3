package com.synovia.ct.ludoapp;

/**
 * SKELETON
 */
public class BTPlayActivity extends PlayActivity {
    public void playerCanceledTheMatch() {}
    public void hostWantsToStartTheMatch() {}
}
