<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>花呗收款</title></head>
<body><h3>花呗收款</h3><p>本页是替身服务器的示例页面，代替真实的花呗收款页。终端号：{terminalNo}</p></body></html>
