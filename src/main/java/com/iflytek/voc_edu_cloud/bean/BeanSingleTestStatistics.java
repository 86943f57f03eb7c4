/*
 * Statistics for a single test question: its content, the selected options string, and two lists,
 * one of TestOption choices and one of OptionCount tallies. Both lists start empty, so the add
 * methods work at once. Replacing a list with null through its setter makes the matching add
 * method throw NullPointerException.
 */
package com.iflytek.voc_edu_cloud.bean;

import java.util.ArrayList;

public class BeanSingleTestStatistics {

	private String content;
	private String selectOptions;
	private ArrayList<OptionCount> optionCounts = new ArrayList<OptionCount>();
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSelectOptions() {
		return selectOptions;
	}
	public void setSelectOptions(String selectOptions) {
		this.selectOptions = selectOptions;
	}
	public ArrayList<OptionCount> getOptionCounts() {
		return optionCounts;
	}
	public void setOptionCounts(ArrayList<OptionCount> optionCounts) {
		this.optionCounts = optionCounts;
	}
	public void addOptionCounts(OptionCount optionCount) {
		this.optionCounts.add(optionCount);
	}
	private ArrayList<TestOption>  options = new ArrayList<TestOption>();
	public ArrayList<TestOption> getOptions() {
		return options;
	}
	public void setOptions(ArrayList<TestOption> options) {
		this.options = options;
	}
	public void addOptions(TestOption option) {
		this.options.add(option);
	}
	/**
	 * These are non-static inner classes, so creating one needs an enclosing instance, as in
	 * stats.new TestOption(text, true).
	 */
	public class TestOption{
		public TestOption(String content, boolean isAnswer) {
			super();
			this.content = content;
			this.isAnswer = isAnswer;
		}
		public String content;
		public  boolean isAnswer;
	}
	public class OptionCount {
		public OptionCount(int option, int count) {
			super();
			this.option = option;
			this.count = count;
		}
		public int option;
		public int count;
	}
}
