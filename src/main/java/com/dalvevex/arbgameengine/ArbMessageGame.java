package com.dalvevex.arbgameengine;

//----------------------------------------------------------------------------------->Error 
public class ArbMessageGame
{
	// ---------------------------------------------------> Error Table Games
	// // #region Class : 000
	public static final String

	Error0001 = "00:001", // : Load part information
			Error0002 = "00:002", // : Save Game at Database
			Error0003 = "00:003", // : Load Game from Database

			Error0004 = "00:004", // : Create Assets Menu
			Error0005 = "00:005", // : Create Assets Game
			Error0006 = "00:006", // : Run game from touch
			Error0007 = "00:007", // : Run game from touch
			Error0008 = "00:008", // : Run Game task Progress
			Error0009 = "00:009", // : Run Game task Progress
			Error0010 = "00:010", // : LoadDataBase From Data Asset
			Error0011 = "00:011", // : Load Language
			Error0013 = "00:013", // : Create Menu Assets
			Error0014 = "00:014", // : Load Part Information Menu
			Error0015 = "00:015", // : Load Level Information Menu
			Error0016 = "00:016", // : Load All Assets Menu
			Error0018 = "00:018", // : Get Card Arbproperty Game From Load Part
									// Dialog Menu

			Error0019 = "00:019", // : Adapter Part Dialog
			Error0020 = "00:020", // : Adapter Level Dialog
			Error0021 = "00:021", // : onResume Activity Game
			Error0022 = "00:022", // : Setting Backup Activity Game
			Error0023 = "00:023", // : Continue Ad
			Error0024 = "00:024", // : confirmDialog Back Press
			Error0025 = "00:025", // : Show Message Toast
			Error0026 = "00:026", // : Create Animation Level
			Error0027 = "00:027", // : Create Control Level
			Error0028 = "00:028", // : showDialogRate
			Error0029 = "00:029", // : btn_MenuResume
			Error0031 = "00:031", // : Select Item
			Error0032 = "00:032", // : btn_lvlSelectedItem_listView
			Error0033 = "00:033", // : SelectedItemPart
			Error0034 = "00:034", // : SelectedItemAdapter
			Error0035 = "00:035", // : SetScrollIndex
			Error0036 = "00:036", // : GetPreSkin
			Error0037 = "00:037", // : GetSkin
			Error0038 = "00:038", // : SetItemCount
			Error0039 = "00:039", // : SetListItem
			Error0040 = "00:040", // : GetParam
			Error0041 = "00:041", // : GetSound
			Error0042 = "00:042", // : GetImage
			Error0043 = "00:043", // : UpdateActionCase
			Error0044 = "00:044", // : RunAction
			Error0045 = "00:045", // : AssetMessageChar
			Error0046 = "00:046", // : AssetMessageByte
			Error0047 = "00:047", // : AssetMessage
			Error0048 = "00:048", // : UpdateFrame
			Error0049 = "00:049", // : RunAnimation
			Error0050 = "00:050", // : DrawAnimation
			Error0051 = "00:051", // : setDefault
			Error0052 = "00:052", // : getBounds
			Error0054 = "00:054", // : setInformation
			Error0055 = "00:055", // : deleteData
			Error0056 = "00:056", // : deleteImage
			Error0057 = "00:057", // : selectEvent
			Error0058 = "00:058", // : selectParam
			Error0059 = "00:059", // : selectSystem
			Error0060 = "00:060", // : selectVision
			Error0061 = "00:061", // : updateAsset
			Error0062 = "00:062", // : updateEvent
			Error0063 = "00:063", // : updateGuid
			Error0064 = "00:064", // : OpenConnection
			Error0065 = "00:065", // : btn_lvlselectedItem_listViewPart
			Error0066 = "00:066", // : getScroolX
			Error0067 = "00:067", // : getScroolY
			Error0068 = "00:068", // : Creat
			Error0069 = "00:069", // : Set
			Error0070 = "00:070", // : getOut
			Error0071 = "00:071", // : open
			Error0072 = "00:072", // : close
			Error0073 = "00:073", // : setKeyEvent
			Error0074 = "00:074", // : setLevelID
			Error0075 = "00:075", // : setLevelOnWin
			Error0076 = "00:076", // : setLavelOnVer
			Error0077 = "00:077", // : load
			Error0078 = "00:078", // : setLayoutLang
			Error0079 = "00:079", // : update_Part1
			Error0080 = "00:080", // : update_Part2
			Error0081 = "00:081", // : Frist Frame
			Error0082 = "00:082", // : Load Image
			Error0083 = "00:083", // : Load Sound
			Error0085 = "00:085", // : Start Game
			Error0086 = "00:086", // : btn_ItemClick_ListSkin
			Error0087 = "00:087", // : keyDown
			Error0088 = "00:088", // : keyUP
			Error0089 = "00:089", // : Create Animation Info
			Error0090 = "00:090", // : Create FrontBack
			Error0091 = "00:091", // : UpdateFrameBack
			Error0092 = "00:092", // : UpdateFrameFront
			Error0093 = "00:093", // : EventGridActionAfterRun
			Error0094 = "00:094", // : EventGridActionBeforRun
			Error0095 = "00:095", // : Update_Dialog
			Error0096 = "00:096", // : Start Fram
			Error0097 = "00:097", // : Control Event
			Error0098 = "00:098", // : Control Assets
			Error0099 = "00:099", // : Control Page
			Error0101 = "00:101", // : Select Item To Menu
			Error0102 = "00:102", // : Show Rate
			Error0103 = "00:103", // : GetLevelUnlickGrid
			Error0104 = "00:104", // : zoomIn
			Error0105 = "00:105", // : defult
			Error0106 = "00:106", // : stopMusic
			Error0108 = "00:108", // : Select Skin Game
			Error0109 = "00:109", // : Create Level Menu
			Error0110 = "00:110", // : Show Message
			Error0111 = "00:111", // : Logo With Ads
			Error0112 = "00:112", // : ButtonStart
			Error0113 = "00:113", // : ButtonStartWithAdsRemove
			Error0114 = "00:114", // : Close Dialog: Press Menu
			Error0115 = "00:115", // : Back Key: Press Back
			Error0116 = "00:116", // : Back Key: But Menu Back
			Error0117 = "00:117", // : Control Splash
			Error0118 = "00:118", // : Control Animation Info Game
			Error0119 = "00:119", // : RunAnimationInfo
			Error0120 = "00:120", // : Control Animation Logo
			Error0121 = "00:121", // : Control Part
			Error0122 = "00:122", // : setResume
			Error0123 = "00:123", // : Logo With Ads 01
			Error0124 = "00:124", // : Check Showing Part
			Error0125 = "00:125"; // : Back Key: Menu Level Back

}
