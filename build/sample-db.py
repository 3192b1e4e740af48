#!/usr/bin/env python3
"""Writes src/main/assets/sqlite/db, the bundled database, from the sample rows below (own text)."""
import os, sqlite3, unicodedata

def kd(s):
    return unicodedata.normalize('NFD', s).encode('ascii', 'ignore').decode()

CATEGORIES = ["Bến Sông Chờ Nắng", "Chiều Mưa Phố Cũ", "Hoa Sữa Cuối Thu",
              "Lá Thư Không Gửi", "Mùa Hạ Xanh", "Trăng Khuyết Bên Thềm"]

P = [
    "Cô ngồi bên cửa sổ, nhìn những hạt mưa trượt dài trên kính.",
    "Anh đến muộn, tay cầm chiếc ô cũ đã sờn màu, mỉm cười như chưa từng có chuyện gì.",
    "Họ im lặng rất lâu, chỉ có tiếng lá rơi ngoài hiên và mùi cà phê còn ấm.",
    "Mỗi buổi sáng, cô vẫn đi qua con đường ấy, mong gặp lại một ánh mắt quen.",
    "Có những lời hứa nhẹ như gió, nhưng người giữ lời thì nhớ mãi.",
    "Đêm ấy trăng sáng lắm, và anh kể cho cô nghe về một thị trấn nhỏ bên sông.",
]

def story(title, n):
    paras = [P[(n + i) % len(P)] for i in range(3)]
    return "<b>%s</b>" % title + "".join("<p>%s</p>" % p for p in paras)

def long_story(title):
    paras = []
    for i in range(12):
        paras.append(" ".join(P[(i + j) % len(P)] for j in range(2)))
    return "<b>%s</b>" % title + "".join("<p>%s</p>" % p for p in paras)

def main():
    out = os.path.join(os.path.dirname(__file__), "..", "src/main/assets/sqlite/db")
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    db.executescript("""
        CREATE TABLE android_metadata (locale TEXT);
        INSERT INTO android_metadata VALUES ('en_US');
        CREATE TABLE udv_category (catId INTEGER PRIMARY KEY, catName TEXT, root TEXT, kdCatName TEXT);
        CREATE TABLE udv_story (id INTEGER PRIMARY KEY, catId INTEGER, title TEXT, detail TEXT);
        CREATE TABLE udv_favorites (catId INTEGER UNIQUE, chapterId INTEGER, scrollState TEXT);
    """)
    sid = 1
    for cid, name in enumerate(CATEGORIES, 1):
        db.execute("INSERT INTO udv_category VALUES (?, ?, ?, ?)", (cid, name, "0", kd(name)))
        for ch in range(1, 4 if cid == 1 else 3):
            title = "Chương %d" % ch
            detail = long_story(title) if (cid, ch) == (1, 2) else story(title, cid + ch)
            db.execute("INSERT INTO udv_story VALUES (?, ?, ?, ?)", (sid, cid, title, detail))
            sid += 1
    db.commit()
    db.close()

main()
