/*
 * Empty subclass of BaseContract.BaseModel that serves as the model type for
 * TestActivityViewModel.
 */
package com.jalnotro.aoyuanky.modules;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;

public class TestActivityModel extends BaseContract.BaseModel {

}
